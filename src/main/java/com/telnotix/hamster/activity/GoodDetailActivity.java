/*
 * Goods detail screen. It builds three models that share one GoodDetailHandler, then asks
 * goodDetailModel for the goods named by the good_id extra. The handler calls back into the
 * package-visible methods here (initImages, initIndicator, showGoodsDesc, showRelatedGoods,
 * showSellerInfo, updateCountdown, switchTab, showSpecDialog) as replies arrive. Those methods
 * read the model's fields (goodDetail, goodsDesc, relatedGoods, sellerId), so each is valid only
 * after the matching reply has filled them. The many listener classes take this activity and reach
 * its fields directly, which is why the fields are package-visible.
 */
package com.telnotix.hamster.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.order.AddressListModel;
import com.telnotix.component.order.CommentModel;
import com.telnotix.component.order.GoodDetailModel;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.config.AppConfig;
import com.telnotix.date.DateUtils;
import com.telnotix.date.Logger;
import com.telnotix.hamster.adapter.CartHolder;
import com.telnotix.hamster.adapter.GoodCommentAdapter;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.PHOTO;
import com.ecmoban.android.suncaigou.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Goods detail: started with the good_id extra (and an activity_type where the goods is shown as
 * a group buy). GoodDetailHandler fills it from the replies of its three models.
 */
public class GoodDetailActivity extends BaseActivity {

	SharedPreferences sharedPreferences;
	/**
	 * Flags read and written by the handler and listeners.
	 */
	boolean isBuyNow, isCollected, historySaved;
	/**
	 * countdownTime is the value that updateCountdown passes to DateUtils.getTimeUntil.
	 */
	String activityType, countdownTime, priceString;
	/**
	 * A timer set elsewhere is stopped in onDestroy, so its ticks do not reach a destroyed screen.
	 */
	Timer timer;
	GoodDetailTimerHandler timerHandler;
	LoadingDialog loadingDialog;
	GoodDetailModel goodDetailModel;
	CommentModel commentModel;
	AddressListModel addressModel;
	GoodCommentAdapter commentAdapter;
	/**
	 * Shared with the pager adapter built in initImages, which reads it on every page.
	 */
	ArrayList<View> pagerViews = new ArrayList<View>();
	TextView titleText, goodsNameText, priceText, marketPriceText, goodsInfoText, specText, mobileBuyPriceText,
			countdownText, cartBadgeText, sellerNameText, commentCountText, commentEmptyView;
	View loadingLayout, mobileBuyLayout, countdownLayout, cartBadgeBg, sellerLayout, tabOne, tabTwo, commentPane;
	ImageView collectImage;
	ViewPager imagePager;
	LinearLayout indicatorLayout, relatedGoodsLayout;
	ListView commentListView;
	WebView descWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_detail);
		// The same "userInfo" preferences file that LoginActivity writes the uid into.
		sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		activityType = getIntent().getStringExtra("activity_type");
		// One handler serves all three models, so it must tell their replies apart.
		GoodDetailHandler handler = new GoodDetailHandler(this);
		timerHandler = new GoodDetailTimerHandler(this);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setMessage(resources.getString(R.string.loading));
		goodDetailModel = new GoodDetailModel(this, handler);
		commentModel = new CommentModel(this, handler);
		addressModel = new AddressListModel(this, handler);

		// The title starts blank; titleText is kept so it can be filled once the goods has loaded.
		initTopBar("");
		titleText = (TextView) findViewById(R.id.top_view_text);
		loadingLayout = findViewById(R.id.good_detail_loading);
		imagePager = (ViewPager) findViewById(R.id.good_detail_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.good_detail_indicator);
		goodsNameText = (TextView) findViewById(R.id.good_detail_name);
		priceText = (TextView) findViewById(R.id.good_detail_price);
		marketPriceText = (TextView) findViewById(R.id.good_detail_market_price);
		mobileBuyLayout = findViewById(R.id.good_detail_mobile_buy);
		mobileBuyPriceText = (TextView) findViewById(R.id.good_detail_mobile_buy_price);
		countdownLayout = findViewById(R.id.good_detail_countdown);
		countdownText = (TextView) findViewById(R.id.good_detail_countdown_text);
		goodsInfoText = (TextView) findViewById(R.id.good_detail_info);
		specText = (TextView) findViewById(R.id.good_detail_spec);
		relatedGoodsLayout = (LinearLayout) findViewById(R.id.good_detail_related);
		sellerLayout = findViewById(R.id.good_detail_seller);
		sellerNameText = (TextView) findViewById(R.id.good_detail_seller_name);
		tabOne = findViewById(R.id.good_detail_tab_one);
		tabTwo = findViewById(R.id.good_detail_tab_two);
		descWebView = (WebView) findViewById(R.id.good_detail_desc);
		commentPane = findViewById(R.id.good_detail_comments);
		commentCountText = (TextView) findViewById(R.id.good_detail_comment_count);
		commentEmptyView = (TextView) findViewById(R.id.good_detail_comment_empty);
		commentListView = (ListView) findViewById(R.id.good_detail_comment_list);
		collectImage = (ImageView) findViewById(R.id.good_detail_collect);
		cartBadgeBg = findViewById(R.id.good_detail_cart_badge_bg);
		cartBadgeText = (TextView) findViewById(R.id.good_detail_cart_badge);

		loadingLayout.setOnClickListener(new GoodDetailNoopListener(this));
		imagePager.setOnTouchListener(new GoodDetailTouchListener(this));
		imagePager.setOnPageChangeListener(new GoodDetailPageChangeListener(this));
		sellerLayout.setOnClickListener(new GoodDetailShopListener(this));
		tabOne.setOnClickListener(new GoodDetailTabOneListener(this));
		tabTwo.setOnClickListener(new GoodDetailTabTwoListener(this));
		descWebView.setWebViewClient(new GoodDetailWebViewClient(this));
		findViewById(R.id.good_detail_consult).setOnClickListener(new GoodDetailConsultListener(this));
		collectImage.setOnClickListener(new GoodDetailCollectListener(this, resources));
		findViewById(R.id.good_detail_cart).setOnClickListener(new GoodDetailCartOpenListener(this, resources));
		findViewById(R.id.good_detail_add_cart).setOnClickListener(new GoodDetailCartListener(this, resources));
		findViewById(R.id.good_detail_buy).setOnClickListener(new GoodDetailBuyListener(this, resources));
		// The description tab is selected first, and the comment pane starts hidden.
		switchTab("one");

		// A missing good_id extra gives 0.
		goodDetailModel.fetchGoodDetail(getIntent().getIntExtra("good_id", 0), loadingDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * A page per picture. The pager runs on past the last page and wraps; with two pictures each
	 * picture has two views, so that no view is needed on two pages at once.
	 */
	void initImages() {
		pagerViews.clear();
		ArrayList<PHOTO> pictures = goodDetailModel.goodDetail.getPictures();
		// Two rounds when there are exactly two pictures, otherwise one: two pictures give four
		// views (A, B, A, B), and three pictures give three views.
		for (int copy = 0; copy < (pictures.size() == 2 ? 2 : 1); copy++) {
			for (PHOTO picture : pictures) {
				ImageView image = new ImageView(this);
				image.setOnClickListener(new GoodDetailGalleryListener(this));
				loadImage(image, picture.getThumb());
				pagerViews.add(image);
			}
		}
		imagePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// With more than one view the pager reports Integer.MAX_VALUE pages, so swiping
				// seems endless; with one view or none, the count is the real size.
				return pagerViews.size() > 1 ? Integer.MAX_VALUE : pagerViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The position wraps onto the views: with four views, page 9 shows view 1 (picture
				// B).
				View view = pagerViews.get(position % pagerViews.size());
				// A view can have only one parent, so it is detached from where it was before it
				// is added again.
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The view stays until a page that shows it again takes it.
			}
		});
	}

	/**
	 * Each picture is fetched on its own thread, and the bitmap is applied on the UI thread. If a
	 * fetch fails, it is logged and the image stays empty.
	 */
	private void loadImage(final ImageView image, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							image.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Logger.log("picture " + url + ": " + e);
				}
			}
		}).start();
	}

	void initIndicator() {
		indicatorLayout.removeAllViews();
		// Dots are 8dp converted to pixels: at density 2 a dot is 16px wide, with 8px margins on
		// each side.
		int size = (int) (8 * resources.getDisplayMetrics().density);
		for (int i = 0; i < goodDetailModel.goodDetail.getPictures().size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			indicatorLayout.addView(new View(this), params);
		}
		resetIndicator();
		// After every dot is reset, the first one is marked as the current page.
		indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_speed_1_night);
	}

	void resetIndicator() {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.indicator_dot);
		}
	}

	/**
	 * "one" shows the description, "two" the comments.
	 */
	void switchTab(String tab) {
		// Any value other than "one" shows the comments.
		boolean one = "one".equals(tab);
		tabOne.setSelected(one);
		tabTwo.setSelected(!one);
		descWebView.setVisibility(one ? View.VISIBLE : View.GONE);
		commentPane.setVisibility(one ? View.GONE : View.VISIBLE);
	}

	void showGoodsDesc() {
		// The server URL is the base, so relative links and images in the description resolve
		// against it.
		descWebView.loadDataWithBaseURL(AppConfig.getServerUrl(), goodDetailModel.goodsDesc, "text/html", "utf-8", null);
	}

	void showRelatedGoods() {
		relatedGoodsLayout.setVisibility(View.VISIBLE);
		// The first child stays and earlier goods rows are removed, so a repeated reply does not
		// add a second set of rows.
		relatedGoodsLayout.removeViews(1, relatedGoodsLayout.getChildCount() - 1);
		for (GoodsItem goods : goodDetailModel.relatedGoods) {
			TextView text = new TextView(this);
			text.setText(goods.getName() + "  " + goods.getShopPrice());
			relatedGoodsLayout.addView(text);
		}
	}

	void showSellerInfo() {
		// The seller section is hidden when the seller id is null or empty.
		sellerLayout.setVisibility(TextUtils.isEmpty(goodDetailModel.sellerId) ? View.GONE : View.VISIBLE);
	}

	/**
	 * The quantity chosen for the cart, 1 until one is chosen.
	 */
	String getSpecDescription() {
		// A count of 0, such as after CartHolder.clear, still shows as 1.
		return resources.getString(R.string.spec_number) + Math.max(CartHolder.getInstance().count, 1);
	}

	void updateCountdown() {
		String left = DateUtils.getTimeUntil(countdownTime);
		countdownText.setText(left);
		// An empty result from getTimeUntil hides the countdown.
		countdownLayout.setVisibility(left.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Asks for the quantity, then adds the goods to the cart; the reply comes as CART_CREATE.
	 */
	void showSpecDialog() {
		final EditText numberEdit = new EditText(this);
		numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberEdit.setText("1");
		new AlertDialog.Builder(this)
				.setTitle(resources.getString(R.string.spec_number))
				.setView(numberEdit)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int count;
						try {
							// A value below 1, such as "0" or "-3", becomes 1; text that does not
							// parse, such as a number too large for an int, also gives 1.
							count = Math.max(Integer.parseInt(numberEdit.getText().toString()), 1);
						} catch (NumberFormatException e) {
							count = 1;
						}
						// Stored in the shared CartHolder, so getSpecDescription and other screens
						// see the same quantity.
						CartHolder.getInstance().count = count;
						specText.setText(getSpecDescription());
						// The request shows loadingDialog, and its reply reaches the handler
						// shared by the models.
						goodDetailModel.addToCart(count, loadingDialog);
					}
				})
				.show();
	}
}
