// Stand-in for the host template's component container view type.
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.api.template.DLMvpView;

public abstract class AbstractComponentContainer implements DLMvpView {
}
