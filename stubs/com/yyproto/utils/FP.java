// Stand-in for the protocol library's functional helpers: the same emptiness checks as the host's FP.
package com.yyproto.utils;

public class FP extends com.yy.mobile.util.FP {
}
