/*
 * One shared holder, created eagerly, that several screens read and write for the goods and
 * quantity being added to the cart.
 */
package com.telnotix.hamster.adapter;

import com.telnotix.hamster.model.GoodDetail;

/**
 * The goods being added to the cart, and the quantity chosen for it.
 */
public class CartHolder {

    private static final CartHolder instance = new CartHolder();

    public GoodDetail goods;
    public int count;

    public static CartHolder getInstance() {
        return instance;
    }

    /**
     * Resets count to 0, which getSpecDescription shows as 1.
     */
    public void clear() {
        goods = null;
        count = 0;
    }
}
