/*
 * Base xUtils string callback that dismisses an optional progress dialog, checks that the body is
 * JSON, parses its status and routes the reply. Status 0 hands the raw body to the subclass's
 * onDataReceived. Any other status goes to handleErrorCode, which records the code in statistics
 * and shows a toast for the codes it knows. A non-JSON body or a parse failure shows a generic
 * data-error toast, and a transport failure shows a network-error toast. Subclasses implement only
 * onDataReceived and get the unparsed body, so they parse it again themselves.
 */
package com.meldalio.artificer.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.util.JsonUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.ResponseParser;
import com.meldalio.artificer.util.StatisticsManager;
import com.meldalio.artificer.javabean.Response;

/**
 * 1.返回数据后关闭进度条<br>
 * 2.错误数据提示<br>
 * 3.自动判断是否有token过期
 */
public abstract class ResponseCallback extends RequestCallBack<String> {

    /**
     * Used for every toast, for statistics and for clearing the login, so it must still be usable
     * when the reply arrives.
     */
    private Context context;
    /**
     * Set only by the constructor that takes a dialog; it is dismissed on both success and
     * failure.
     */
    private ProgressDialog progressDialog;
    private boolean loading;

    /**
     * With this constructor no dialog is dismissed when the reply arrives.
     */
    public ResponseCallback(Context context) {
        this.context = context;
    }

    public ResponseCallback(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }


    public ResponseCallback(Context context, boolean loading) {
        this.context = context;
        this.loading = loading;
    }

    /**
     * Does nothing when no dialog was passed, as with the context-only and boolean constructors.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // Dismissed before any checks, so the dialog closes whatever the body turns out to be,
        // including invalid JSON.
        dismissProgress();
        //首先检测返回的是否是json格式
        if (JsonUtil.isValidJson(stringResponseInfo.result)) {
            try {
                // Only status 0 counts as success; any other value is an error code. For example,
                // a body with status -4 skips onDataReceived and shows the
                // wrong-username-or-password toast.
                Response response = ResponseParser.parseResponse(stringResponseInfo.result);
                if (response.getStatus() == 0) {
                    onDataReceived(stringResponseInfo.result);
                } else {
                    loading = false;
                    LogUtils.d("errorCode=" + response.getStatus() + "错误连接+" + getRequestUrl());
                    handleErrorCode(context, response.getStatus());
                }
            } catch (IllegalStateException e) {
                Toast.makeText(context, "返回数据错误", Toast.LENGTH_SHORT).show();
                loading = false;
            }
        } else {
            LogUtils.d("请求链接:" + getRequestUrl() + "获取值:" + stringResponseInfo.result);
            Toast.makeText(context, "返回数据错误", Toast.LENGTH_SHORT).show();
            // Uses the same event arguments as handleErrorCode, but with a data-error text in
            // place of the numeric code.
            StatisticsManager.getInstance(context).recordClick("99999", "所有接口", "--", getRequestUrl(), "返回数据错误");
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
        // On a transport failure the dialog is dismissed, the loading flag is cleared and the
        // subclass is never called.
        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        loading = false;
    }

    /**
     * Public, so callers can route a status through it themselves; it uses the context argument,
     * not the field. Each code is recorded before the switch, so a code with no case, such as -17,
     * is recorded but shows no toast.
     */
    public void handleErrorCode(Context context, int errorCode) {
        StatisticsManager.getInstance(context).recordClick("99999", "所有接口", "--", getRequestUrl(), String.valueOf(errorCode));
        switch (errorCode) {
            // Besides the toast, -5 clears the stored login state through LoginStatus2.
            case -5://登录过期
                Toast.makeText(context, "登录状态错误,请重新登录", Toast.LENGTH_SHORT).show();
                LoginStatus2.clearLoginStatus(context);
                break;

            case -1:
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                break;

            case -2://手机错误
                Toast.makeText(context, "手机格式错误", Toast.LENGTH_SHORT).show();
                break;

            case -3://手机号被注册
                Toast.makeText(context, "手机号已经被注册", Toast.LENGTH_SHORT).show();
                break;

            case -4://密码错误
                Toast.makeText(context, "错误的用户名或密码", Toast.LENGTH_SHORT).show();
                break;

            case -6://订单表名错误
                Toast.makeText(context, "获取订单表名错误", Toast.LENGTH_SHORT).show();
                break;

            case -7://服务错误
                Toast.makeText(context, "服务id错误", Toast.LENGTH_SHORT).show();
                break;

            case -8://城市编码错误
                Toast.makeText(context, "获取城市编码错误", Toast.LENGTH_SHORT).show();
                break;

            case -9://评价错误
                Toast.makeText(context, "获取评价错误", Toast.LENGTH_SHORT).show();
                break;

            case -10://订单id错误
                Toast.makeText(context, "订单id错误", Toast.LENGTH_SHORT).show();
                break;

            case -11:
                Toast.makeText(context, "获取技师数据错误", Toast.LENGTH_SHORT).show();
                break;
            case -12:
                Toast.makeText(context, "技师接单失败，另外的技师正在接此单", Toast.LENGTH_SHORT).show();
                break;
            case -13:
                Toast.makeText(context, "获取城市信息错误", Toast.LENGTH_SHORT).show();
                break;
            case -14:
                Toast.makeText(context, "订单状态错误", Toast.LENGTH_SHORT).show();
                break;
            case -15:
                Toast.makeText(context, "技师重复接单，技师已经接了此订单了", Toast.LENGTH_SHORT).show();
                break;
            case -16:
                Toast.makeText(context, "非法图片格式错误", Toast.LENGTH_SHORT).show();
                break;

            case -34:
                Toast.makeText(context, "提现次数过了，每天只能提现一次", Toast.LENGTH_SHORT).show();
                break;

            case -35:
                Toast.makeText(context, "非法图片格式错误", Toast.LENGTH_SHORT).show();
                break;

            case -40:
                Toast.makeText(context, "微信支付信息错误", Toast.LENGTH_SHORT).show();
                break;

            case -44:
                Toast.makeText(context, "优惠劵已经被激活", Toast.LENGTH_SHORT).show();
                break;

            case -45:
                Toast.makeText(context, "没有此优惠劵", Toast.LENGTH_SHORT).show();
                break;

            case -46:
                Toast.makeText(context, "优惠劵激活时间过期", Toast.LENGTH_SHORT).show();
                break;

            case -47:
                Toast.makeText(context, "优惠劵激活时间未到", Toast.LENGTH_SHORT).show();
                break;

            case -48:
                Toast.makeText(context, "优惠劵类型错误", Toast.LENGTH_SHORT).show();
                break;

            case -49:
                Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                break;

            case -50:
                Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                break;

            case -51:
                Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
                break;

            case -52:
                Toast.makeText(context, "优惠劵余额不足", Toast.LENGTH_SHORT).show();
                break;

            case -53:
                Toast.makeText(context, "验证密保错误", Toast.LENGTH_SHORT).show();
                break;

            case -54:
                Toast.makeText(context, "优惠券激活错误,只能在一个渠道激活一次", Toast.LENGTH_SHORT).show();
                break;


            case -101:
                Toast.makeText(context, "数据库错误", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * 提示返回数据正确，具体数据还得等子类解析
     */
    protected abstract void onDataReceived(String data);
}
