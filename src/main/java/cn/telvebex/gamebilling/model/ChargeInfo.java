/*
 * Entity for the chargeInfo element: create binds seven string fields under their lower-case
 * names. Static helpers talk to a server. fetch sends a GET and passes the body as text to an
 * HttpCallback through TextCallback, and its packageId overload first appends the encoded id as a
 * query parameter. request sends a form-encoded POST built from the charge index and an optional
 * phone and code. It parses the reply as a Response and turns the status into success or failure
 * on a PayCallbackBase. Every value put into a URL or body goes through encode.
 */
package cn.telvebex.gamebilling.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.telvebex.gamebilling.http.HttpCallback;
import cn.telvebex.gamebilling.request.PayCallbackBase;
import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.callback.ResultCallback;
import cn.telvebex.sdk.dialog.RequestParams;
import cn.telvebex.sdk.dialog.SdkConstants;
import cn.telvebex.sdk.dialog.SdkUtil;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;
import cn.telvebex.sdk.network.HttpRequest;
import cn.telvebex.sdk.response.Response;

/**
 * 计费配置（Charge.xml）：短信号码、计费代码（前两位为计费类型）、计费服务器地址、应用的 key 与 secret、
 * 渠道代码和版本号。另有访问计费服务器的两个静态方法。
 */
public class ChargeInfo extends XmlEntity {

    String appSecret;
    String versionCode;
    String channelCode;
    String key;
    String smsNumber;
    String serverUrl;
    String billingCode;
    /**
     * Not among the binders in create, so it is set through setChargeIndex rather than by parsing.
     */
    String chargeIndex;

    public static ModelDescriptor create() {
        ModelDescriptor descriptor = new ModelDescriptor(ChargeInfo.class, "chargeInfo");
        // Each binder casts its target to ChargeInfo, so this descriptor fits only ChargeInfo
        // objects.
        descriptor.getFieldBinders().put("appsecret", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).appSecret; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).appSecret = value; }
        });
        descriptor.getFieldBinders().put("versioncode", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).versionCode; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).versionCode = value; }
        });
        descriptor.getFieldBinders().put("channelcode", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).channelCode; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).channelCode = value; }
        });
        descriptor.getFieldBinders().put("key", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).key; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).key = value; }
        });
        descriptor.getFieldBinders().put("smsnumber", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).smsNumber; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).smsNumber = value; }
        });
        descriptor.getFieldBinders().put("serverurl", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).serverUrl; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).serverUrl = value; }
        });
        descriptor.getFieldBinders().put("billingcode", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeInfo) target).billingCode; }
            public void write(XmlEntity target, String value) { ((ChargeInfo) target).billingCode = value; }
        });
        return descriptor;
    }

    /** 本应用名下的键：应用 key 加上给定的名字，用作存储和缓存的键 **/
    public String getKeyFor(String name) {
        // Null parts count as empty: key "k1" with name "coins" gives "k1coins", and a null key
        // gives "coins".
        return (key == null ? "" : key) + (name == null ? "" : name);
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getKey() {
        return key;
    }

    /** 当前短信计费的计费点 **/
    public void setChargeIndex(String chargeIndex) {
        this.chargeIndex = chargeIndex;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getBillingCode() {
        return billingCode;
    }

    /** GET url，把回复的文本交给 callback（在主线程） **/
    public static void fetch(String url, HttpCallback callback) {
        HttpRequest request = new HttpRequest(url);
        request.setMethod(SdkConstants.METHOD_GET);
        // TextCallback turns the byte[] result into a String before calling back.
        request.setCallback(new TextCallback(callback));
        request.start();
    }

    /** 带包 id 查询：GET url?packageId=pkgId **/
    public static void fetch(String url, String pkgId, HttpCallback callback) {
        // A url with no '?' gets '?' before the parameter; one that already has a query gets '&'.
        // A null pkgId is sent as an empty value.
        fetch(url + (url.indexOf('?') < 0 ? "?" : "&") + RequestParams.PARAM_PACKAGE_ID + "=" + encode(pkgId), callback);
    }

    /**
     * 向计费服务器提交：无手机号为 WAP 计费，有手机号无验证码为获取验证码，两者都有为确认支付。
     * 服务器回复 &lt;response&gt;&lt;status/&gt;&lt;message/&gt;&lt;/response&gt;，status 为 0 时成功。
     */
    public static void request(String serverUrl, String chargeIndex, String phone, String verifyCode, final PayCallbackBase callback) {
        // The Response descriptor is registered on every call, so parseObject below can turn the
        // reply into a Response.
        XmlEntity.register(Response.createResponseDescriptor());
        StringBuilder body = new StringBuilder();
        body.append(RequestParams.PARAM_CONTENT_ID).append('=').append(encode(chargeIndex));
        // phone and verifyCode are appended only when non-null; an empty string is still sent as a
        // parameter.
        if (phone != null)
            body.append('&').append(RequestParams.PARAM_USER_ACCOUNT).append('=').append(encode(phone));
        if (verifyCode != null)
            body.append('&').append(RequestParams.PARAM_VERICODE).append('=').append(encode(verifyCode));
        HttpRequest request = new HttpRequest(serverUrl);
        request.setMethod(SdkConstants.METHOD_POST);
        request.setHeader(SdkConstants.HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded");
        request.setBody(body.toString().getBytes());
        request.setCallback(new ResultCallback() {
            public void onResult(Object result) {
                Object reply = null;
                try {
                    // A parse failure is only printed. reply then stays null and ends in the
                    // unreadable-reply failure below.
                    reply = SdkUtil.parseObject((byte[]) result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Anything that is not a Response, null included, fails with a fixed message;
                // otherwise the status decides.
                if (!(reply instanceof Response))
                    callback.onFailure("Unreadable reply");
                else if (((Response) reply).getStatus() == SdkConstants.STATUS_OK)
                    callback.onSuccess();
                else
                    callback.onFailure(((Response) reply).getMessage());
            }

            public void onError(String msg) {
                // Transport errors reach the same onFailure as a rejected reply, with only the
                // message to tell them apart.
                callback.onFailure(msg);
            }
        });
        request.start();
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty string, and spaces come out as '+', as URLEncoder does for
            // form data.
            return URLEncoder.encode(value == null ? "" : value, SdkConstants.ENCODING_UTF8);
        } catch (UnsupportedEncodingException e) {
            // If the charset constant is not supported, the value is sent as an empty string.
            return "";
        }
    }

    /** 把 HttpRequest 的结果按文本交给 HttpCallback **/
    private static class TextCallback implements ResultCallback {
        private final HttpCallback callback;

        TextCallback(HttpCallback callback) {
            this.callback = callback;
        }

        public void onResult(Object result) {
            // new String(byte[]) decodes with the platform default charset.
            callback.onSuccess(new String((byte[]) result));
        }

        public void onError(String msg) {
            callback.onFailure(msg);
        }
    }
}
