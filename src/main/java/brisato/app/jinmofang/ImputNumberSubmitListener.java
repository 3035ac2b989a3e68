/*
 * Validates the typed amount and starts a RechargeTask against one of two endpoints, chosen by
 * noChargeFlag. While the task runs, the submit button is disabled and a processing text is shown.
 */
package brisato.app.jinmofang;

import android.view.View;
import android.widget.TextView;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;

class ImputNumberSubmitListener implements View.OnClickListener {
	private ImputNumberActivity subject;
	private TextView amountText;

	ImputNumberSubmitListener(ImputNumberActivity subject, TextView amountText) {
		this.subject = subject;
		this.amountText = amountText;
	}

	@Override
	public void onClick(View v) {

		// Empty or non-numeric text fails to parse and shows a "please enter amount" alert, so
		// nothing is submitted.
		try {
			subject.money = Double.parseDouble(amountText.getText().toString());
		} catch (Exception e) {
			CustomDialog.normalAlert("输入不合规范", "请输入金额",
					"知道了", subject);
			return;
		}

		// With noChargeFlag false the init request goes out with no minimum. Otherwise amounts
		// under 100 are refused, so 99.5 alerts and 100 submits.
		if (subject.noChargeFlag == false) {
			subject.new RechargeTask()
					.execute(new String[] { ApiUrls.RECHARGE_INIT });
			subject.commitButton.setEnabled(false);
			subject.confirmText.setText("正在处理中...");
		} else {
			if(amountText.getText().equals("")){
				CustomDialog.normalAlert("输入金额为空", "请输入金额", "知道了", subject);
			}else if(subject.money < 100){
				CustomDialog.normalAlert("输入金额过小", "最少充值100元", "知道了", subject);
			}else{
				subject.commitButton.setEnabled(false);
				subject.confirmText.setText("正在处理中...");

				subject.new RechargeTask()
						.execute(new String[] { ApiUrls.RECHARGE_SUBMIT });
			}
		}
	}

}
