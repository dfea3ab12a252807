// Stand-in for the host template's MVP view type.
package com.duowan.mobile.basemedia.api.template;

public interface DLMvpView {
}
