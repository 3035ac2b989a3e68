/*
 * xUtils response callback that RequestHelper.sendRequest creates once per request. On success it
 * dismisses the progress dialog and parses the body as JSON, then dispatches on the integer
 * status. Status 0 passes msg first to the MessageHandler and then to ResultListener.onSuccess.
 * Status 1 gives the whole raw body to RawCallback. Any other status is ignored. A null result or
 * an unparseable body shows a server-error toast. A network failure notifies
 * ResultListener.onFailure, dismisses the dialog and shows a connection alert.
 */
package brisato.libs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import brisato.app.widget.CustomDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestCallback extends RequestCallBack<String> {
    final Activity activity;
    final RequestHelper.RawCallback callback;
    final ProgressDialog dia;
    final RequestHelper.ResultListener listener;
    final RequestHelper.MessageHandler successHandler;

    RequestCallback(ProgressDialog progressDialog, Activity activity, RequestHelper.MessageHandler messageHandler, RequestHelper.ResultListener resultListener, RequestHelper.RawCallback rawCallback) {
        this.dia = progressDialog;
        this.activity = activity;
        this.successHandler = messageHandler;
        this.listener = resultListener;
        this.callback = rawCallback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The dialog is dismissed before anything else, including the null-result early return, so
        // it never stays up after a reply.
        this.dia.dismiss();
        if (responseInfo == null || responseInfo.result == null) {
            ToastUtils.showToast(this.activity, "访问服务器失败，服务器出现错误");
            return;
        }
        String responseText = responseInfo.result;
        try {
            JSONObject statusJson = new JSONObject(responseText);
            // A status-0 reply with no msg field throws before either receiver is called, and ends
            // in the error toast.
            if (statusJson.getInt("status") == 0) {
                if (this.successHandler != null) {
                    this.successHandler.handleMessage(statusJson.getString("msg"));
                }
                if (this.listener != null) {
                    this.listener.onSuccess(statusJson.getString("msg"));
                }
            } else if (1 == statusJson.getInt("status") && this.callback != null) {
                this.callback.handleRaw(responseText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(this.activity, "访问服务器失败，服务器出现错误");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("InfoLog", "失败：" + msg);
        // The listener is notified before the dialog is dismissed and the alert is shown.
        if (this.listener != null) {
            this.listener.onFailure(msg);
        }
        this.dia.dismiss();
        CustomDialog.normalAlert("访问错误", "亲,请检查您的网络连接", "知道了", this.activity);
        System.out.println("=================cuowu==" + msg);
    }
}
