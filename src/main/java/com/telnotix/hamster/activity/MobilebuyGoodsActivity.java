/*
 * Shows a pull-to-refresh list of mobile-exclusive goods loaded through MobileBuyGoodsModel.
 * initView registers the activity as the model's response listener, asks for the first page and
 * binds an adapter to the model's goodsList. onResponse then switches between the list and the
 * empty-page container, and turns pull-to-load-more on or off from the server's pagination flag.
 * Pull gestures go back into the model through onRefresh and onLoadMore, so every load ends in the
 * same onResponse path.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.order.MessageTypes;
import com.telnotix.component.order.MobileBuyGoodsModel;
import com.telnotix.component.view.CustomToast;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.MobileBuyGoodsAdapter;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.suncaigou.R;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机专享
 */
public class MobilebuyGoodsActivity extends BaseActivity implements XListView.IXListViewListener, HttpResponseListener{

	private ImageView backView;
	private TextView titleText;
	private XListView listView;
	private MobileBuyGoodsAdapter adapter;
	private MobileBuyGoodsModel goodsModel;
	private FrameLayout emptyView;  //列表为空时页面容器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilegoods);
		initView();
	}

	private void initView(){
		PushAgent.getInstance(this).onAppStart();
		goodsModel = new MobileBuyGoodsModel(this);
		backView = (ImageView)findViewById(R.id.top_view_back);
		titleText = (TextView)findViewById(R.id.top_view_text);
		listView = (XListView)findViewById(R.id.mobile_listview);
		emptyView = (FrameLayout) findViewById(R.id.mobile_null_pager);  //列表为空时页面容器
		titleText.setText(resources.getString(R.string.mobile_buy));
		backView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Load-more starts disabled, and onResponse enables it only when the pagination reports
		// more == 1.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// The id 1 is handed to the list, but onRefresh and onLoadMore ignore the id they receive.
		listView.setXListViewListener(this,1);

		// The listener is registered before the first fetch so that the response to it can be
		// routed to onResponse.
		goodsModel.addResponseListener(this);
		goodsModel.fetchGoods(true);
		// The adapter is built over the model's own goodsList, and updateList hands that list to
		// it again after each successful load.
		adapter = new MobileBuyGoodsAdapter(this, goodsModel.goodsList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResponse(String urlString, JSONObject json, ResponseStatus responseStatus) throws JSONException {
		if (urlString == MessageTypes.MOBILE_BUY_GOODS) {
			// On success the refresh and load-more indicators are stopped before the list is
			// redrawn. On failure the list is hidden behind the empty container and a
			// network-problem toast is shown.
			if (responseStatus.getSucceed() == 1) {
				listView.setRefreshTime();
				listView.stopRefresh();
				listView.stopLoadMore();
				Pagination pagination = Pagination.fromJson(json.optJSONObject("paginated"));
				// Any value of more other than 1, for example 0, leaves load-more disabled, so the
				// footer never asks for a page past the end.
				if (pagination.getMore() == 1) {
					listView.setPullLoadEnable(true);
				}else {
					listView.setPullLoadEnable(false);
				}
				updateList();
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				new CustomToast(MobilebuyGoodsActivity.this, getResources().getString(R.string.payment_network_problem)).show();
			}		
		}
	}
	
	private void updateList(){
		// An empty goodsList after a successful response shows the empty container instead of a
		// blank list.
		if (goodsModel.goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			adapter.setGoodsList(goodsModel.goodsList);
			adapter.notifyDataSetChanged();
		}else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onRefresh(int id) {
		goodsModel.fetchGoods(false);
	}

	@Override
	public void onLoadMore(int id) {
		goodsModel.fetchMoreGoods();
	}
}
