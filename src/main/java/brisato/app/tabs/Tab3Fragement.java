package brisato.app.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import brisato.app.jinmofang.AccountAmountActivity;
import brisato.app.jinmofang.FinacialDetailSubTitle;
import brisato.app.jinmofang.FinancialDetailActivity;
import brisato.app.jinmofang.FinancialExperienceActivity;
import brisato.app.jinmofang.FloatInvestmentListActivity;
import brisato.app.jinmofang.ImputNumberActivity;
import brisato.app.jinmofang.ManageBankCardActivity;
import brisato.app.jinmofang.MyJiangpinActivity;
import brisato.app.jinmofang.PersonActivity;
import brisato.app.jinmofang.PoPNumberActivity;
import brisato.app.jinmofang.QRActivity;
import brisato.app.jinmofang.R;
import brisato.app.jinmofang.Seven_Detail_Activity;
import brisato.app.jinmofang.UInsuranceListActivity;
import brisato.app.jinmofang.UcenterActivity;
import brisato.app.jinmofang.YesterdayIncomeDetailActivity;
import brisato.app.model.PieGraph;
import brisato.app.model.ShapeInfo;
import brisato.libs.UserSession;

/**
 * Account tab: a pie chart plus entries to the account pages. The fragment keeps its root view and
 * reuses it when its view is created again. Views are looked up and bound again, and an
 * AssetLoadThread started, every time the fragment starts.
 */
public class Tab3Fragement extends Fragment implements View.OnClickListener {

	Activity activity;

	private View rootView;

	private Tab3Receiver receiver;

	private LinearLayout pieLayout;

	private ArrayList<ShapeInfo> infos;

	TextView titleText;

	private View zhanghuyueView;
	private View happyEnjoySevenView;
	private View qianyunlicaiView;
	private View fudongshouyiView;

	private View baoxianView;

	private View wodejiangpinView;
	private View tiyanjinView;
	private static TextView txta;
	private static TextView txtb;
	private static TextView txtc;

	private static long lastLoadTime = 0;
	private static int loadInterval = 60000;

	TextView zhanghuyueText;
	TextView qianyunlicaiText;
	TextView baoxianlicaiText;
	TextView happyEnjoySevenText;
	TextView fudongshouyiText;
	View lejiajihuaView;

	TextView tiyanjinText;

	String experienceMoney;

	/**
	 * Sent as extras from onClick: memberTotal for the pop page, floatAmount as floatc for
	 * the float list.
	 */
	double memberTotal = 0;
	Double cubeAmount = 0d;
	Double sevenAmount = 0d;
	Double baoxian = 0d;
	Double floatAmount = 0d;
	Float fudongAmount = 0f;
	
	PieGraph pieGraph;
	private LinearLayout rechargeBtn;
	private LinearLayout popBtn;
	private LinearLayout spareBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		UserSession.getInstance();
		// Same reuse as Tab1Fragement: a cached root must be detached from its old parent before
		// it is returned again.
		// The loader reads the session through the current activity, also when the root is reused.
		activity = getActivity();
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragement_tab3, null);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Local broadcasts are matched to receivers at send time. This reaches no Tab3Receiver of
		// this instance: the last one went with the old view and the next one registers
		// afterwards in onActivityCreated.
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		return rootView;

	}

	/**
	 * Uses the fields set by initViews, so it must run after it.
	 */
	private void bindClickListeners() {
		
		zhanghuyueView.setOnClickListener(this);
		happyEnjoySevenView.setOnClickListener(this);
		qianyunlicaiView.setOnClickListener(this);
		baoxianView.setOnClickListener(this);
		wodejiangpinView.setOnClickListener(this);
		fudongshouyiView.setOnClickListener(this);
		tiyanjinView.setOnClickListener(this);
		lejiajihuaView.setOnClickListener(this);
		titleText.setOnClickListener(this);
		pieLayout.setOnClickListener(this);
	}

	/**
	 * Looks up all views and sets the pie area to full width and 9/21 of the screen height. The
	 * pie starts as three equal 33.3 slices with a fourth of 0.
	 */
	private void initViews() {
		tiyanjinView = rootView.findViewById(R.id.tab3_licaitiyanjin);
		fudongshouyiText = (TextView) rootView.findViewById(R.id.tab3_fudongshouyi_content);
		fudongshouyiView = rootView.findViewById(R.id.tab3_fudongshouyi);
		
		titleText = (TextView) rootView.findViewById(R.id.tab3_title);
		zhanghuyueView = rootView.findViewById(R.id.tab3_zhanghuyue);
		happyEnjoySevenView = rootView.findViewById(R.id.tab3_happyenjoyseven);
		qianyunlicaiView = rootView.findViewById(R.id.tab3_qianyunlicai);
		baoxianView = rootView.findViewById(R.id.tab3_baoxianlicai);
		zhanghuyueText = (TextView) rootView.findViewById(R.id.tab3_zhanghuyue_content);
		qianyunlicaiText = (TextView) rootView.findViewById(R.id.tab3_qianyunlicai_content);
		baoxianlicaiText = (TextView) rootView.findViewById(R.id.tab3_baoxianlicai_content);
		happyEnjoySevenText  = (TextView) rootView.findViewById(R.id.tab3_happyenjoyseven_content); 

		wodejiangpinView = rootView.findViewById(R.id.tab3_wodejiangpin);
		lejiajihuaView = rootView.findViewById(R.id.tab3_lejiajihua);

		tiyanjinText = (TextView) rootView.findViewById(R.id.tab3_tiyanjin_content);
		View personInviteBtn = rootView.findViewById(R.id.ucenter);
		personInviteBtn.setOnClickListener(this);
		View bankCardBtn = rootView.findViewById(R.id.bank_card_managment);
		bankCardBtn.setOnClickListener(this);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		View inviteView = rootView.findViewById(R.id.invite);
		inviteView.setOnClickListener(this);

        
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
		// Integer arithmetic: a 1920 px high screen gives 1920*9/21 = 822 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight*9/21);
		pieLayout = (LinearLayout) rootView.findViewById(R.id.pie_layout);
		pieLayout.setLayoutParams(params);
		float[] value = {(float) 33.3,(float) 33.3,(float) 33.3,(float) 0};
		pieLayout.removeAllViews();
		pieGraph = new PieGraph(getActivity(), value,"0");
		pieLayout.addView(pieGraph);
		rechargeBtn = (LinearLayout) rootView.findViewById(R.id.recharge);
		rechargeBtn.setOnClickListener(this);
		popBtn = (LinearLayout) rootView.findViewById(R.id.pop);
		popBtn.setOnClickListener(this);
		infos = new ArrayList<ShapeInfo>();
		// The inclusive bound creates five entries, indices 0 to 4.
		for (int i = 0; i <= 4; i++) {
			ShapeInfo info = new ShapeInfo();
			infos.add(info);
		}

		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	    LocalBroadcastManager lb = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter lbfilter = new IntentFilter();
        lbfilter.addAction("android.intent.action.CART_BROADCAST");
        // Listens for CART_BROADCAST, which login and onCreateView send, until onDestroyView.
        receiver = new Tab3Receiver(this);
        lb.registerReceiver(receiver, lbfilter);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * Views are found and listeners bound before the load thread starts, so the thread works on
	 * the current views.
	 */
	@Override
	public void onStart() {
        initViews();
        bindClickListeners();
		startDataRefresh();
		super.onStart();

	}

	private void startDataRefresh() {
		new AssetLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks once the fragment is detached, when getActivity() returns null.
		if(!isAdded())
			return;
		switch (v.getId()) {
		case R.id.pop:
			Intent popIntent = new Intent(activity, PoPNumberActivity.class);
			popIntent.putExtra("memberTotal", memberTotal + "");
			startActivity(popIntent);
			break;
		case R.id.recharge://充值
			Intent intent = new Intent(activity, ImputNumberActivity.class);
			// notcharge: the recharge screen shows the balance and asks at least 100 yuan
			intent.putExtra("notcharge",true);
			startActivity(intent);
			break;
		case R.id.ucenter:
			startActivity(new Intent(activity, UcenterActivity.class));
			break;
		case R.id.invite:
			startActivity(new Intent(getActivity(), QRActivity.class));
			break;
		case R.id.tab3_zhanghuyue:
			startActivity(new Intent(getActivity(), AccountAmountActivity.class));
			break;
		case R.id.tab3_happyenjoyseven:
			startActivity(new Intent(getActivity(), Seven_Detail_Activity.class));
			
			break;
		case R.id.tab3_qianyunlicai:
			Intent cubeIntent = new Intent(getActivity(), FinacialDetailSubTitle.class);
			cubeIntent.putExtra("cate", 1);
			startActivity(cubeIntent);
			break;
		case R.id.tab3_fudongshouyi:
			Intent floatIntent = new Intent(getActivity(), FloatInvestmentListActivity.class);
			floatIntent.putExtra("floatc", floatAmount);
			startActivity(floatIntent);
			break;
		case R.id.tab3_baoxianlicai:
			startActivity(new Intent(getActivity(), UInsuranceListActivity.class));
			break;
		case R.id.bank_card_managment:
			startActivity(new Intent(activity, ManageBankCardActivity.class));
			break;
		case R.id.tab3_licaitiyanjin:
			Intent experienceIntent = new Intent(getActivity(), FinancialExperienceActivity.class);
			experienceIntent.putExtra("experience", this.experienceMoney);
			startActivity(experienceIntent);
			break;
		case R.id.tab3_wodejiangpin:
			startActivity(new Intent(getActivity(), MyJiangpinActivity.class));
			break;
		case R.id.tab3_lejiajihua:
			startActivity(new Intent(getActivity(), PersonActivity.class));
			break;
		case R.id.tab3_title:
			startActivity(new Intent(getActivity(), FinancialDetailActivity.class));
			break;
		case R.id.pie_layout:
			startActivity(new Intent(getActivity(), YesterdayIncomeDetailActivity.class));
			break;
			
		}
	}

}
