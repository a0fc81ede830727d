/*
 * Checks that GoodsListManager loads and appends pages of the goods list and of a topic's goods.
 * It also checks that every reply, failed or not, reaches its response listeners. A fresh manager
 * is made for each test. One listener records the tag and status code of each reply, and the tests
 * wait on the number of replies seen.
 */
package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.telnotix.component.order.GoodsListManager;
import com.telnotix.component.order.MessageTypes;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.start.ShopServer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsListManagerTest extends ShopTestCase {

    /**
     * JUnit makes a new test object per test, so each test starts with an empty manager.
     */
    private final GoodsListManager manager = new GoodsListManager(Robolectric.setupActivity(Activity.class));
    private final ArrayList<String> tags = new ArrayList<String>();
    private final ArrayList<Integer> codes = new ArrayList<Integer>();

    {
        // Registered in an instance initializer, so it is in place before any test method sends a
        // request.
        manager.addResponseListener(new HttpResponseListener() {
            public void onResponse(String url, JSONObject json, ResponseStatus status) {
                tags.add(url);
                codes.add(status.getCode());
            }
        });
    }

    private void awaitReplies(final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for an exact count, so an unexpected extra reply would make the wait time
                // out.
                return tags.size() == count;
            }
        });
    }

    @Test
    public void theGoodsListLoadsPageOneThenAppendsPageTwo() throws Exception {
        manager.loadFirstPage();
        awaitReplies(1);
        // Page one gives 8 goods with more set to 1. Page two adds 5, making 13, and sets more to
        // 0.
        assertEquals(8, manager.goodsList.size());
        assertEquals(1, manager.pagination.getMore());
        manager.loadNextPage();
        awaitReplies(2);
        assertEquals(13, manager.goodsList.size());
        assertEquals(0, manager.pagination.getMore());
        // The tag passed to the listener names the request type, not a full address.
        assertEquals(MessageTypes.GOODS_LIST_URL, tags.get(1));
    }

    @Test
    public void topicGoodsLoadThenAppendTheNextPageAndAFailingReplyKeepsThem() throws Exception {
        manager.loadTopicGoods("1", "all", "price_desc");
        awaitReplies(1);
        assertEquals(8, manager.goodsItems.size());
        // The topic's goods come back in server order, and this name is the first entry.
        assertEquals("新鲜草莓 500g", manager.goodsItems.get(0).getName());
        manager.loadMoreTopicGoods("1", "all", "price_desc");
        awaitReplies(2);
        assertEquals(10, manager.goodsItems.size());
        // The merged list grows from 8 to 10, while goodsInfo still reports 8 entries, so the two
        // are kept apart.
        assertEquals(8, manager.goodsInfo.getGoodsItems().size());
        assertEquals(MessageTypes.TOPIC_GOODS_URL, tags.get(1));
        manager.loadTopicGoods("99", "all", "");
        awaitReplies(3);
        // Topic 99 fails with code 13, and the earlier 10 goods stay in place.
        assertEquals(13, (int) codes.get(2));
        assertEquals(10, manager.goodsItems.size());
    }

    @Test
    public void aNetworkFailureClosesTheDialogAndReachesTheListener() throws Exception {
        // Without a server each request fails. The listener must still get a reply for each one,
        // and the dialog must close.
        ShopServer.stop();
        manager.loadFirstPage();
        awaitReplies(1);
        assertFalse(manager.loadingDialog.isShowing());
        manager.loadTopicGoods("1", "all", "");
        awaitReplies(2);
        assertFalse(manager.loadingDialog.isShowing());
    }
}
