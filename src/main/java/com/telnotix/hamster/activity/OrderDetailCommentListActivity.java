/*
 * Lists the goods of one order for commenting. onCreate sets up the header through initView,
 * configures the pull-to-refresh list, reads order_id from the intent and builds an
 * OrderCommentModel. Each fetch is given a Handler whose handleMessage rebuilds the adapter over
 * model.goodsList and stops the list's refresh indicators. Fetches run from onResume, onRefresh
 * and onLoadMore. onActivityResult drops a goods row when a comment screen returns OK, and closes
 * this screen when the last row is done.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.order.OrderCommentModel;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.OrderCommentGoodsAdapter;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

public class OrderDetailCommentListActivity extends BaseActivity implements XListView.IXListViewListener{
	private TextView titleText;
	private ImageView backView;
	XListView listView;
	String orderId;
	OrderCommentModel model;
	OrderCommentGoodsAdapter adapter;
	View emptyView;
	private Handler handler;

	public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_comment);
		initView();
		listView = (XListView) findViewById(R.id.orderdetail_comment_list);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 0);
		// order_id arrives as a string, and every fetch parses it with Integer.valueOf. A null or
		// non-numeric id throws inside the try, so nothing is fetched and only a stack trace is
		// printed.
		orderId = getIntent().getStringExtra("order_id");
		model = new OrderCommentModel(this);

		// handleMessage ignores the message contents and creates a new adapter each time, so a
		// reply replaces the whole list rather than appending to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					adapter = new OrderCommentGoodsAdapter(OrderDetailCommentListActivity.this, model.goodsList);
					listView.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setRefreshTime();
				listView.stopRefresh();
				listView.stopLoadMore();
			}

		};
	}

	@Override
	public void onRefresh(int id) {
		try {
			model.fetchOrderGoods(Integer.valueOf(orderId), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore(int id) {
		try {
			model.fetchOrderGoods(Integer.valueOf(orderId), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled, and it reads the goods_id extra from the
		// returned intent.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String goods_id = data.getStringExtra("goods_id");

			// When only one row is left, this screen returns RESULT_OK to its own caller and
			// closes instead of showing an empty list.
			if (adapter.goodsList.size()==1) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}else {
				for (int i = 0; i < adapter.goodsList.size(); i++) {
					if (goods_id.equals(adapter.goodsList.get(i).getGoods_id())) {
						adapter.goodsList.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void initView() {
		emptyView = findViewById(R.id.null_pager);
		emptyView.setVisibility(View.GONE);
		backView = (ImageView)findViewById(R.id.top_view_back);
		titleText = (TextView)findViewById(R.id.top_view_text);
		titleText.setText(R.string.create_comment);
		backView.setOnClickListener(	new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume loads the list on first display and again each time the user comes
		// back to this screen.
		try {
			model.fetchOrderGoods(Integer.valueOf(orderId), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
