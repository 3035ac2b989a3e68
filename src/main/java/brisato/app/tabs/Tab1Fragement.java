package brisato.app.tabs;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.adapter.Tab1Adapter;
import brisato.app.config.ApiUrls;
import brisato.app.jinmofang.CubeDetailActivity;
import brisato.app.jinmofang.FudongDetailActivity;
import brisato.app.jinmofang.R;
import brisato.app.tools.LoadingDialog;
import brisato.app.widget.HoloCircularProgressBar;
import brisato.app.widget.JazzyViewPager;
import brisato.libs.HttpUtil;
import brisato.libs.LogUtils;
import brisato.libs.PreferenceUtils;
import brisato.libs.StringUtils;
import brisato.libs.myview.MyLinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recommend tab: a paging carousel of products whose circular bar animates to the sold share of
 * the selected product. The item list is static, so the loaded data outlives a recreated fragment;
 * the views belong to the fragment.
 */
public class Tab1Fragement extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Inflated once and reused by every later onCreateView call of this fragment.
	 */
	private View rootView;
	static List items = new ArrayList();;
	/**
	 * Time of the last list request; together with delay it limits requests to one per 10 s in
	 * loadData.
	 */
	private static long lastLoadTime = 0;
	/**
	 * 离上一次请求时间间隔10s
	 */
	private static int delay = 10000;
	/**
	 * 当前选中
	 */
	static int currentIndex = -1;
	/**
	 * Tab1DataCallback reaches these through the fragment it holds to rebuild the pager and dots.
	 */
	JazzyViewPager viewPager;
	LayoutInflater inflater;
	LinearLayout imggroup;
	private ImageView[] imageViews;
	Tab1Adapter adapter;

	Activity activity;

	private ObjectAnimator objectAnimator;

	private List<Map<String,Object>> imgList = new ArrayList<Map<String, Object>>();

	LoadingDialog loadingDialog;

	MyLinearLayout header;

	public Tab1Fragement() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent. Adding the cached root to a new container while it is
		// still attached to the old one throws, so it is detached first.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragement_tab1, null);
			activity = getActivity();
			viewPager = (JazzyViewPager) rootView.findViewById(R.id.viewpager);
			imggroup = (LinearLayout) rootView.findViewById(R.id.imggroup);
			initViewPager();
			// Kept for the Tab1Adapter that Tab1DataCallback builds.
			this.inflater = inflater;
			loadingDialog = new LoadingDialog(getActivity(), R.style.CommonDialog);
			loadingDialog.show();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Runs on every view creation. loadData decides whether to request again or only replay
		// the current bar.
		loadData();
		header = (MyLinearLayout) rootView.findViewById(R.id.header);
        header.setHeader(0, R.drawable.qr_codescan_selector, "推荐");
        scanButton = (ImageButton) rootView.findViewById(R.id.my_layout_img_right);
        scanButton.setOnClickListener(new Tab1ScanListener(this));
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private ImageButton scanButton;

	/**
	 * Handles the scan result started by Tab1ScanListener. A null intent (scan left without
	 * result) does nothing. Only results containing the domain are accepted. A "uid" segment is
	 * stored with the current time. Then "cube" opens cube detail and "float" opens fudong detail.
	 * A link with neither only stores the uid.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 扫描二维码/条码回传
		if (data != null) {
			String result = data.getStringExtra("result");
			if (result != null && result.toLowerCase().contains("finance-app.example")) {
				String id = StringUtils.extractId(result);
				if(id == null){
					Toast.makeText(getActivity(), "扫描目前仅支持样例宝产品的二维码",Toast.LENGTH_SHORT).show();
				}else{
					if(result.contains("uid")){
						String uid = StringUtils.extractBetween(result,"uid","/");
						if (!TextUtils.isEmpty(uid)) {
							PreferenceUtils.putString("invisitUid",uid,getActivity());
							PreferenceUtils.putString("invisitTime",new Date().getTime()+"",getActivity());
						}
					}
					// "cube" is checked first, so a link containing both words opens cube detail.
					if(result.contains("cube")){
						Intent intent = new Intent(getActivity(), CubeDetailActivity.class);
						intent.putExtra("id", id);
						getActivity().startActivity(intent);
					}else if(result.contains("float")){
						Intent intent = new Intent(getActivity(),FudongDetailActivity.class);
						intent.putExtra("id", id);
						getActivity().startActivity(intent);
					}
					super.onActivityResult(requestCode, resultCode, data);
				}
			}else{
				Toast.makeText(getActivity(), "扫描目前仅支持样例宝产品的二维码",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 创建页面指示点
	 */
	final void createPageIndicators() {
		imageViews = new ImageView[items.size()];
		for (int i = 0; i < items.size(); i++) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.leftMargin = 6;
			imageView.setLayoutParams(params);

			if (i == 0) {
				imageView.setImageResource(R.drawable.page_focuse);
			} else {
				imageView.setImageResource(R.drawable.page_unfocuse);
			}
			imggroup.addView(imageView);
			imageViews[i] = imageView;
		}
	}

	private void initViewPager() {
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.FlipHorizontal);
		viewPager.setPageMargin(30);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Requests when the list is empty, this fragment has no pages yet, or more than 10 s have
	 * passed. lastLoadTime is set before the request, so once the fragment has pages another view
	 * creation within 10 s sends no second one, even while a newer request is pending. Otherwise
	 * currentIndex is reset to -1 so updateProgressAt replays the animation for the current page
	 * instead of returning as unchanged.
	 */
	private void loadData() {
		if (items.size() < 1 || adapter == null
				|| System.currentTimeMillis() - lastLoadTime > delay) {
			lastLoadTime = System.currentTimeMillis();
			HttpUtil.getJson(ApiUrls.RECOMMEND_LIST,new Tab1DataCallback(this));
		} else {
			currentIndex = -1;
			// The modulo keeps the pager position inside items, e.g. position 7 with 3 items gives
			// item 1.
			updateProgressAt(viewPager.getCurrentItem() % items.size());
		}

	}

	/**
	 * Turns the "data" array into string maps with nine fixed keys; a missing key becomes "". Any
	 * JSON error ends parsing and returns the maps built so far, which is empty for unreadable
	 * input.
	 */
	private List<HashMap<String, String>> handProductListModelData(String json){
		List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			LogUtils.log("json" + "============" + json);
			JSONArray data = jsonObject.getJSONArray("data");
	        for (int i=0;i<data.length();i++){
	       		HashMap<String,String> tempModel = new HashMap<String, String>();
	            JSONObject task = data.getJSONObject(i);
	            if(task.has("id")){
	            	tempModel.put("id",task.getString("id"));
	            }else{tempModel.put("id","");}
	            if(task.has("name")){
	            	tempModel.put("name",task.getString("name"));
	            }else{tempModel.put("name","");}
	            if(task.has("title")){
	            	tempModel.put("title",task.getString("title"));
	            }else{tempModel.put("title","");}
	            LogUtils.log("ror" + "==============" + task.getString("ror"));
	            if(task.has("ror")){
	            	tempModel.put("ror",task.getString("ror"));
	            }else{tempModel.put("ror","");}
	            if(task.has("fund_money")){
	            	tempModel.put("fund_money",task.getString("fund_money"));
	            }else{tempModel.put("fund_money","");}
	            if(task.has("fund_money_over")){
	            	tempModel.put("fund_money_over",task.getString("fund_money_over"));
	            }else{tempModel.put("fund_money_over","");}
	            if(task.has("buy_min")){
	            	tempModel.put("buy_min",task.getString("buy_min"));
	            }else{tempModel.put("buy_min","");}
	            if(task.has("fund_term")){
	            	tempModel.put("fund_term",task.getString("fund_term"));
	            }else{tempModel.put("fund_term","");}
	            if(task.has("is_recommend")){
	            	tempModel.put("is_recommend",task.getString("is_recommend"));
	            }else{tempModel.put("is_recommend","");}
	            list.add(tempModel);
	        }
		} catch (Exception e) {}
		return list;
	}

	private void animateProgressRandom(HoloCircularProgressBar holoCircularProgressBar, Animator.AnimatorListener listener) {

		// Target is random in [0, 2) over 3000 ms.
		this.animateProgress(holoCircularProgressBar, listener, (float) (Math.random() * 2), 3000);
	}

	/**
	 * Only the latest animator is kept in objectAnimator, so updateProgressAt can cancel the
	 * previous one before starting on another bar.
	 */
	private void animateProgress(final HoloCircularProgressBar holoCircularProgressBar, Animator.AnimatorListener listener, float progress, int duration) {
		objectAnimator = ObjectAnimator.ofFloat(holoCircularProgressBar, "progress", progress);
		objectAnimator.setDuration(duration);

		objectAnimator.addListener(new ProgressAnimatorListener(this, holoCircularProgressBar, progress));
		if (listener != null) {
			objectAnimator.addListener(listener);
		}
		objectAnimator.reverse();
		objectAnimator.addUpdateListener(new ProgressUpdateListener(this, holoCircularProgressBar));
		objectAnimator.start();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Before the first load imageViews is null and items is empty; the modulo below would
		// divide by zero.
		if (items == null || items.size() <= 0 || imageViews == null) {
			return;
		}
		// The position passed in is replaced by the current item, so the bar and dots follow the
		// selected page. This runs on every scroll frame, but updateProgressAt returns early while
		// the index is unchanged.
		position = viewPager.getCurrentItem() % items.size();
		updateProgressAt(position);

		for (int i = 0; i < imageViews.length; i++) {

			if (i == position) {
				imageViews[i].setImageResource(R.drawable.page_focuse);
			} else {
				imageViews[i].setImageResource(R.drawable.page_unfocuse);

			}
		}

	}

	/**
	 * Does nothing when position already is currentIndex. The index is stored before the bar
	 * lookup. If the adapter has no bar for the page yet, the page is not retried until another
	 * page is chosen or the index is reset to -1.
	 */
	private void updateProgressAt(int position) {
		if (currentIndex != position) {
			currentIndex = position;
		}else{
			return;
		}
		HoloCircularProgressBar progressBar = adapter.getProgressBar(position);
		if(progressBar == null){
			return;
		}
		Map item = (Map)items.get(position);

		// fund_money is scaled by 10000 and fund_money_over is not. Example: fund_money "50" and
		// fund_money_over "100000" give 500000 and 100000, so progress = 400000 / 500000 = 0.8.
		float moneyAll = StringUtils.toFloat(item.get("fund_money").toString()) * 10000;
		float moneyOver = StringUtils.toFloat(item.get("fund_money_over").toString());

		float progress = (moneyAll - moneyOver) / moneyAll;

		if (objectAnimator != null) {
			objectAnimator.cancel();
		}

		// Starts from empty so each selection visibly fills up to the target.
		progressBar.setProgress(0.0f);

		this.animateProgress(progressBar, null, progress, 2000);
	}

	@Override
	public void onPageSelected(int position) {

	}
}
