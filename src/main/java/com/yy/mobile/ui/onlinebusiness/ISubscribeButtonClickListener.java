/*
 * ShelvesAdapter calls this with the goods' pid and mall type.
 */
package com.yy.mobile.ui.onlinebusiness;

/**
 * 货架商品的推荐（status 1）/取消推荐（status 0）按钮点击
 */
public interface ISubscribeButtonClickListener {
    void onBookButtonClick(String pid, int status, int mallType);
}
