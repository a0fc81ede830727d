/*
 * Lists the request paths as String constants that BaseListManager.post appends to the server URL
 * and that Reply carries as its tag. The default server URL ends in a slash, so each path starts
 * without one.
 */
package com.telnotix.component.order;

/**
 * One constant per request: its path on the shop server, and the tag its reply carries (msg.obj
 * and the listeners' tag), so callers compare the constant itself.
 */
public class MessageTypes {

    /**
     * Sent by FindModel with no fields beyond the session and the device.
     */
    public static final String FIND_LIST = "find/list";
    public static final String GOODS_LIST_URL = "goods/list";
    public static final String TOPIC_GOODS_URL = "topic/goods";
    public static final String MOBILE_BUY_GOODS = "goods/mobile";
    public static final String GOODS_DETAIL = "goods/detail";
    public static final String GOODS_DESC = "goods/desc";
    public static final String COMMENTS = "goods/comments";
    public static final String COLLECT_CREATE = "collect/create";
    public static final String COLLECT_DELETE = "collect/delete";
    /**
     * Sent by GoodDetailModel.addToCart; cart/list, cart/update and cart/clear go through
     * CartManager.
     */
    public static final String CART_CREATE = "cart/create";
    public static final String CART_LIST = "cart/list";
    public static final String GOODS_COUNT_CHANGE = "cart/update";
    public static final String CART_CLEAR = "cart/clear";
    public static final String ADDRESS_LIST = "address/list";
    public static final String BONUS = "order/bonus";
    public static final String BONUS_DETAIL = "order/bonus_detail";
    public static final String ORDER_SUBMIT = "order/submit";
    public static final String ORDER_COMMENT_GOODS = "order/comment_goods";
    public static final String COMMENT_CREATE = "comment/create";
    public static final String SIGNIN = "user/signin";
    public static final String PASSWORD_CODE = "user/password_code";
    public static final String PASSWORD_PAGE = "user/password_page";
}
