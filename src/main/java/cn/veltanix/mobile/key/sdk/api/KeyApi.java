/*
 * Drives an Android mobile signing key through a server that co-signs with it. Each protected
 * entry method records the operation id and listener, checks network, key id and configuration,
 * and decrypts the scanned content with a scan secret kept in SecureStorage. It then starts a
 * chain of signed JSON POSTs through OkGo. The anonymous ResponseDialogCallback handlers and the
 * MokeyClient KeyCallback registered in initKeyStore read shared fields such as currentOperation,
 * keyId, deviceKeyName, qrCodeContent and randomBytes when they run, so starting another operation
 * on the same instance before a response arrives changes how that response is handled. Results
 * reach the caller through dispatchResult or direct listener calls, with 0 for success and a
 * numeric code otherwise.
 */
package cn.veltanix.mobile.key.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cosign.alg.CoSignAlgorithm;
import cn.veltanix.mobile.key.api.callback.KeyCallback;
import cn.veltanix.mobile.key.api.core.CoreConfig;
import cn.veltanix.mobile.key.api.core.MokeyClient;
import cn.veltanix.mobile.key.api.core.SecurityChecker;
import cn.veltanix.mobile.key.api.view.PinInputView;
import cn.veltanix.mobile.key.config.KeyConfig;
import cn.veltanix.mobile.key.sdk.R;
import cn.veltanix.mobile.key.sdk.util.ImageUtils;
import cn.veltanix.mobile.key.sdk.util.JsonUtils;
import cn.veltanix.mobile.key.sdk.util.NetworkUtils;
import cn.veltanix.mobile.key.sdk.util.SdkEnvironment;
import cn.veltanix.mobile.key.sdk.util.ValidationUtils;
import cn.veltanix.mobile.key.sdk.activity.CollectionSignActivity;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyLoginResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyPDFStampP7Result;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyPDFStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanySignResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGenChangeImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetDeviceIDResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetKeyStateResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnModifyResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnSetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserChangeResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserCommentResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserFastResetResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserPDFStampP7Result;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserPDFStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserResetResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserSignResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserUpdateResult;
import cn.veltanix.mobile.key.sdk.qrcode.QrCodeUtils;
import cn.veltanix.mobile.key.sdk.entity.Configs;
import cn.veltanix.mobile.key.sdk.httpEntity.ChangeQRCodeContent;
import cn.veltanix.mobile.key.sdk.httpEntity.ChangeReq;
import cn.veltanix.mobile.key.sdk.httpEntity.CompanySignReq;
import cn.veltanix.mobile.key.sdk.httpEntity.CompanySignRes;
import cn.veltanix.mobile.key.sdk.httpEntity.GetSignImgRes;
import cn.veltanix.mobile.key.sdk.httpEntity.LockStateReq;
import cn.veltanix.mobile.key.sdk.httpEntity.LockStateRes;
import cn.veltanix.mobile.key.sdk.httpEntity.QRCodeContentReq;
import cn.veltanix.mobile.key.sdk.httpEntity.QRCodeContentRes;
import cn.veltanix.mobile.key.sdk.httpEntity.RegisterCommonReq;
import cn.veltanix.mobile.key.sdk.httpEntity.RegisterCommonRes;
import cn.veltanix.mobile.key.sdk.httpEntity.RegisterReq;
import cn.veltanix.mobile.key.sdk.httpEntity.ResNullInfo;
import cn.veltanix.mobile.key.sdk.httpEntity.ResetReq;
import cn.veltanix.mobile.key.sdk.httpEntity.SaveSignImgReq;
import cn.veltanix.mobile.key.sdk.httpEntity.UpdateReq;
import cn.veltanix.mobile.key.sdk.httpEntity.UserVerifySignReq;
import cn.veltanix.mobile.key.sdk.httpEntity.UserVerifySignRes;
import cn.veltanix.mobile.key.sdk.httpUtils.ResponseDialogCallback;
import cn.veltanix.mobile.key.sdk.httpUtils.ResponseInfo;
import cn.veltanix.mobile.key.utils.Codec;
import cn.veltanix.mobile.key.utils.CryptoUtils;
import cn.veltanix.mobile.key.utils.SecureStorage;
import cn.veltanix.mobile.key.utils.StreamUtils;
import cn.veltanix.okgo.OkGo;
import cn.veltanix.okgo.cache.CacheMode;
import cn.veltanix.okgo.model.HttpHeaders;
import cn.veltanix.okgo.model.HttpParams;
import cn.veltanix.okgo.request.GetRequest;
import cn.veltanix.okgo.request.PostRequest;
import cn.veltanix.okhttp3.Call;
import cn.veltanix.okhttp3.RequestBody;
import cn.veltanix.okhttp3.Response;

import java.io.InputStream;
import java.security.PublicKey;

/**
 * Implementing KeyApiListener lets onImageResult take the images from the set-image, stamp and
 * comment flows; ActivityBridge is given this instance just before each CollectionSignActivity
 * launch.
 */
public class KeyApi extends BaseKeyApi implements KeyApiListener {
    /**
     * Persistent key-value store holding the scan secret, the server public key and the
     * per-key-name entries; it is assigned in initKeyStore and read by the decrypt steps and the
     * success handlers.
     */
    private SecureStorage storage;
    /**
     * Client for the on-device key; the handlers of the KeyCallback set in initKeyStore continue
     * the activation, reset, change, update and signing flows.
     */
    private MokeyClient keyStore;
    /**
     * Device configuration singleton; it supplies deviceInfo for requests, the device id hashed by
     * getDeviceId, and the status that must be 0 before fingerprint use is allowed.
     */
    private KeyConfig config = null;
    private Context context;
    /**
     * Key id of the current operation; each entry method sets it first, except userChange, which
     * takes it from the decrypted change content. It is copied into every request built below.
     */
    private String keyId;
    /**
     * Holds the decrypted event id while a signature image is fetched or collected, so that
     * saveSignImage, getStampImage or onImageResult can call requestQrContent with it afterwards.
     */
    private String pendingData; // 待签名的数据
    /**
     * Codec-encoded signature image, cached after a verified fetch, a successful upload or a
     * comment capture; comment content requests and comment verify requests carry it.
     */
    private String signImg;
    /**
     * Name under which the key lives in keyStore and in storage. readKeyName resolves it, and
     * buildSerialName switches it to the alternate name whenever a reset or change writes a new
     * key.
     */
    private String deviceKeyName;
    /**
     * Server challenge saved by requestQrContent only after its signature verifies; onInitResult
     * and onSignData read its event id, type and co-signing parts from here.
     */
    private QRCodeContentRes qrCodeContent;
    /**
     * Decrypted change content parsed in userChange; onInitResult takes its event id and signValue
     * for sendRegisterCommon, and sendChange takes its event id, generation time and key id.
     */
    private ChangeQRCodeContent changeContent;
    /**
     * Built inside sendRegisterCommon during a password update and then completed and sent by
     * updateKey; it is null until an update reaches that point.
     */
    private UpdateReq updateReq;
    /**
     * Random value whose sign-init goes to the server; computeSignature needs the same bytes
     * later. Every assignment in this class comes with a freshly computed sign-init.
     */
    private byte[] randomBytes;
    /**
     * Caller's callback for the current operation; each entry method replaces it, and
     * dispatchResult chooses which of its methods to call from currentOperation.
     */
    private OnResult listener;
    /**
     * Supplies the root URL, the optional HTTPS certificate and the signature-board settings put
     * into the CollectionSignActivity bundle; checkConfig validates it again on each entry call.
     */
    private Configs configs; // 外部传入的配置信息
    /**
     * Sent as a common request parameter by initNetwork and mixed into the hash that signs the
     * getStampImage request.
     */
    private String version = "2.0";
    /**
     * Set only by the three-argument activate overload; onInitResult passes it into
     * sendRegisterCommon.
     */
    private String phoneKey; // 激活因子
    // 支持的事件类型
    private final int TYPE_ACTIVATE = 101;
    /**
     * Operation ids 101 to 122 are local to this class; the trailing comments name the challenge
     * type each expects, which the QR_TYPE constants below hold, and requestQrContent enforces
     * that pairing.
     */
    private final int TYPE_USER_LOGIN = 102; // type =2 登录
    private final int TYPE_USER_SIGN = 103; // type =3 签名
    private final int TYPE_USER_STAMP = 104; // type =5盖章
    private final int TYPE_USER_COMMENT = 105; // type =6 签批
    private final int TYPE_USER_PDF_STAMP = 106; // type =8 PDF盖章
    private final int TYPE_USER_PDF_STAMP_P7 = 107; // PDF盖P7格式的章
    private final int TYPE_SET_STAMP_IMG = 108; //设置签批图片
    private final int TYPE_GET_STAMP_IMG = 109; //获取签批图片
    private final int TYPE_GEN_CHANGE_IMG = 110; //生成换机图片
    private final int TYPE_USER_CHANGE = 111; // 换机
    private final int TYPE_USER_RESET = 112; // type =4 口令重置
    private final int TYPE_USER_FAST_RESET = 113; // type =10 快速重置
    private final int TYPE_MODIFY = 114;// 锁定密钥
    private final int TYPE_USER_UPDATE = 115;// type = 9 口令修改
    private final int TYPE_COMPANY_LOGIN = 116;// type = 21
    private final int TYPE_COMPANY_SIGN = 117;// type = 22
    private final int TYPE_COMPANY_STAMP = 118;// type = 23
    private final int TYPE_COMPANY_PDF_STAMP = 119;// type = 24
    private final int TYPE_COMPANY_PDF_STAMP_P7 = 120;// type = 25
    private final int TYPE_GET_DEVICE_ID = 121;
    private final int TYPE_GET_KEY_STATE = 122;
    /**
     * Fingerprint states; fingerStatus is sent in every key-writing request and stored per key
     * name when such a request succeeds.
     */
    private final int FINGER_ON = 1; // 指纹 ON
    private final int FINGER_OFF = 2; // 指纹 OFF
    /**
     * Starts at FINGER_OFF; initKeyStore sets the final value once per instance.
     */
    private int fingerStatus = FINGER_OFF; // 初始化默认值为关闭
    /**
     * Read by every response handler when the response arrives, not when the request was sent, so
     * a new entry call before a response routes that response to the new operation's listener
     * method.
     */
    private int currentOperation = TYPE_ACTIVATE;
    // 动态码对应的 type
    private final int QR_TYPE_USER_LOGIN = 2;
    /**
     * Challenge types as they arrive in QRCodeContentRes.type; each listed type is accepted only
     * for its own operation, and unlisted types are rejected after verification.
     */
    private final int QR_TYPE_USER_SIGN = 3;
    private final int QR_TYPE_USER_RESET = 4;
    private final int QR_TYPE_USER_STAMP = 5;
    private final int QR_TYPE_USER_COMMENT = 6;
    private final int QR_TYPE_USER_CHANGE = 7;
    private final int QR_TYPE_USER_PDF_STAMP = 8;
    private final int QR_TYPE_USER_UPDATE = 9;
    private final int QR_TYPE_USER_FAST_RESET = 10;
    private final int QR_TYPE_USER_PDF_STAMP_P7 = 11;
    private final int QR_TYPE_COMPANY_LOGIN = 21;
    private final int QR_TYPE_COMPANY_SIGN = 22;
    private final int QR_TYPE_COMPANY_STAMP = 23;
    private final int QR_TYPE_COMPANY_PDF_STAMP = 24;
    private final int QR_TYPE_COMPANY_PDF_STAMP_P7 = 25;

    /**
     * The init steps run in this order because initKeyStore assigns storage and keyStore, which
     * initPublicKey writes to, and configs must be set before either uses it. Most entry methods
     * and every request callback cast context to Activity, so a non-Activity context ends in
     * ClassCastException there.
     */
    public KeyApi(Context context, Configs configs) {
        this.context = context;
        // FLAG_SECURE makes Android treat the window content as secure, which blocks screenshots
        // and display on non-secure outputs; a non-Activity context skips this step.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.configs = configs;
        initKeyStore();
        this.initNetwork();
        this.initPublicKey();
    }

    /**
     * 校验配置信息是否合法
     */
    private int checkConfig(Configs configs) {
        // 1. 检验参数是否为空
        if (ValidationUtils.isEmpty(configs.getRootPath())) {
            // An empty root path fails with 160225, as does a root path without the substring
            // "https" when SdkEnvironment requires HTTPS; the test is a plain contains, not a
            // scheme check.
            return 160225;
        }
        // 2. 如果配置要强制使用ssl，但是又没配置HTTPS的话，返回错误
        if (SdkEnvironment.getInstance().isHttpsRequired(context) && !configs.getRootPath().contains("https")) {
            return 160225;
        }
        // 3. 检验证书
        if (!ValidationUtils.isEmpty(configs.getHttpsCert())) {
            // With a certificate configured it is opened first; when SdkEnvironment does not
            // require certificates the method returns 0 without validating, and the finally block
            // still closes the stream. Open or validation failures both give 160130.
            InputStream is = null;
            try {
                is = StreamUtils.openStream(configs.getHttpsCert());
                if (!SdkEnvironment.getInstance().isCertRequired(context)) {
                    return 0;
                }
                boolean valid = CryptoUtils.isValidCert(is);
                if (!valid) {
                    return 160130;
                }
            } catch (Exception e) {
                return 160130;
            } finally {
                closeStream(is);
            }
        } else {
            // Having no certificate is accepted unless SdkEnvironment requires one, which gives
            // 160130.
            if (SdkEnvironment.getInstance().isCertRequired(context)) {
                return 160130;
            }
        }
        return 0;
    }

    /**
     * Closes a stream when present; a close failure is printed and otherwise ignored, so it never
     * changes the caller's result code.
     */
    private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查必要参数
     */
    private int checkAll(String keyId2, String contentId, Configs configs) {
        // Runs the checks in order and returns the first non-zero code: network, key id and
        // content (160101, 160103, 160104), then configuration, then key presence (160105). Zero
        // means all passed.
        int result = this.checkParams(keyId2, contentId);
        if (result != 0) {
            return result;
        }
        result = this.checkConfig(configs);
        if (result != 0) {
            return result;
        }
        // Sets the shared deviceKeyName before the key check, so every later step of the same
        // operation uses the resolved name.
        deviceKeyName = readKeyName();
        result = this.checkKeyState(deviceKeyName);
        if (result != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Toggles between two key names for one key id. With Build.SERIAL "S" and keyid "K": a keyname
     * of "SK" gives "SK2", and any other keyname, including "SK2", gives "SK". A null keyname
     * throws, since equals is called on it.
     */
    private String buildSerialName(String keyid, String keyname) {
        String result = Build.SERIAL + keyid;
        if (keyname.equals(result)) {
            result = result + "2";
        }
        return result;
    }

    /**
     * Routes a result to the listener method for the operation id and does nothing when no
     * listener is set. Login and both PDF-stamp types receive the accToken argument, the other
     * signing types receive stampResult, the image types receive the bytes, and the rest only the
     * code; ids without a branch, such as TYPE_GET_DEVICE_ID and TYPE_GET_KEY_STATE, are dropped.
     */
    private void dispatchResult(int type, int errorCode, byte[] signImg, String accToken, String stampResult) {
        if (this.listener == null) {
            return;
        }
        if (type == TYPE_ACTIVATE) {
            this.listener.onActivateResult(errorCode);
        } else if (type == TYPE_USER_LOGIN) {
            this.listener.onUserLoginResult(errorCode, accToken);
        } else if (type == TYPE_USER_SIGN) {
            this.listener.onUserSignResult(errorCode, stampResult);
        } else if (type == TYPE_USER_STAMP) {
            this.listener.onUserStampResult(errorCode, stampResult);
        } else if (type == TYPE_USER_COMMENT) {
            this.listener.onUserCommentResult(errorCode, stampResult);
        } else if (type == TYPE_USER_PDF_STAMP) {
            this.listener.onUserPDFStampResult(errorCode, accToken);
        } else if (type == TYPE_USER_PDF_STAMP_P7) {
            this.listener.onUserPDFStampP7Result(errorCode, stampResult);
        } else if (type == TYPE_SET_STAMP_IMG) {
            this.listener.onSetStampImgResult(errorCode, signImg);
        } else if (type == TYPE_GET_STAMP_IMG) {
            this.listener.onGetStampImgResult(errorCode, signImg);
        } else if (type == TYPE_GEN_CHANGE_IMG) {
            this.listener.onGenChangeImgResult(errorCode, signImg);
        } else if (type == TYPE_USER_CHANGE) {
            this.listener.onUserChangeResult(errorCode);
        } else if (type == TYPE_USER_RESET) {
            this.listener.onUserResetResult(errorCode);
        } else if (type == TYPE_USER_FAST_RESET) {
            this.listener.onUserFastResetResult(errorCode);
        } else if (type == TYPE_MODIFY) {
            this.listener.onModifyResult(errorCode);
        } else if (type == TYPE_USER_UPDATE) {
            this.listener.onUserUpdateResult(errorCode);
        } else if (type == TYPE_COMPANY_LOGIN) {
            this.listener.onCompanyLoginResult(errorCode, accToken);
        } else if (type == TYPE_COMPANY_SIGN) {
            this.listener.onCompanySignResult(errorCode, stampResult);
        } else if (type == TYPE_COMPANY_STAMP) {
            this.listener.onCompanyStampResult(errorCode, stampResult);
        } else if (type == TYPE_COMPANY_PDF_STAMP) {
            this.listener.onCompanyPDFStampResult(errorCode, accToken);
        } else if (type == TYPE_COMPANY_PDF_STAMP_P7) {
            this.listener.onCompanyPDFStampP7Result(errorCode, stampResult);
        }
    }

    /**
     * Final request of a device change, reached from sendRegisterCommon: event id, generation time
     * and key id come from the decrypted change content, signValue is the co-signed value, and
     * phonePubKey is whatever sendRegisterCommon received in its phoneKey slot.
     */
    private void sendChange(final ChangeQRCodeContent res, final String keyFactor, final byte[] secret, final String deKey) {
        try {
            String result;
            ChangeReq req = new ChangeReq();
            req.phonePubKey = keyFactor;
            req.deviceInfo = config.getDeviceInfo();
            req.fingerStatus = fingerStatus;
            req.eventId = res.eventId;
            req.generateTime = res.generateTime;
            req.keyId = res.keyId;
            req.signValue = deKey;
            // CryptoUtils.prepare(24) runs before signing here, as in sendFastReset and updateKey.
            // The signature is taken over the JSON before sign is set, and the JSON is built again
            // afterwards to include it.
            CryptoUtils.prepare(24);
            String data = JsonUtils.toJson(req);
            String sign = CryptoUtils.sign(data);
            req.sign = sign;
            result = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
            String url = configs.getRootPath() + "/sdk/key/change";
            PostRequest request = OkGo.post(url).tag("change").requestBody(body);
            request.execute(new ResponseDialogCallback<ResNullInfo>((Activity) context) {
                @Override
                public void onSuccess(ResponseInfo<ResNullInfo> resRegisterInfo, Call call, Response response) {
                    onResponse(resRegisterInfo, call, response);
                }

                public void onResponse(ResponseInfo<ResNullInfo> response, Call call, Response response1) {
                    // 810000 is the success code checked in every handler of this class; any other
                    // server code goes to the caller unchanged.
                    if (response.errorCode == 810000) {
                        try {
                            // On success the key data from processData is stored with the finger
                            // status and the key-id-to-name mapping; checkKeyState and readKeyName
                            // depend on these entries, so later calls find the key under the
                            // possibly switched name.
                            byte[] lDA = keyStore.processData(deviceKeyName, secret);
                            String newLDA = Codec.encode(lDA);
                            storage.put("STORE_KEY_USER_DA1" + deviceKeyName, newLDA);
                            storage.put("STORE_KEY_USEFINGER" + deviceKeyName, String.valueOf(fingerStatus));
                            // The mapping key is Build.SERIAL plus keyId, the same string
                            // readKeyName looks up, while the stored value is the current
                            // deviceKeyName.
                            String readKeyName = Build.SERIAL + keyId;
                            storage.put("STORE_KEY_KEYNAME" + readKeyName, deviceKeyName);
                            listener.onUserChangeResult(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onUserChangeResult(160102);
                        }
                    } else {
                        listener.onUserChangeResult(response.errorCode);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Transport failure reports 160118, distinct from server codes and from the
                    // local 160102 used when building the request or storing the result throws.
                    listener.onUserChangeResult(160118);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onUserChangeResult(160102);
        }
    }

    /**
     * Signs and posts a company request to the same verify endpoint as personal signing. comKP,
     * when needed, must be set before this call because it is part of the signed JSON; transport
     * failure reports 160127.
     */
    private void sendCompanySign(CompanySignReq req) {
        req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
        String result = JsonUtils.toJson(req);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
        String url = configs.getRootPath() + "/sdk/user/verify";
        PostRequest request = OkGo.post(url).tag("companySign").requestBody(body);
        request.execute(new ResponseDialogCallback<CompanySignRes>((Activity) context) {
            @Override
            public void onSuccess(ResponseInfo<CompanySignRes> resRegisterInfo, Call call, Response response) {
                onResponse(resRegisterInfo, call, response);
            }

            public void onResponse(ResponseInfo<CompanySignRes> res, Call call, Response response1) {
                // Success passes both accToken and stampResult to dispatchResult, which hands on
                // the one that fits currentOperation.
                if (res.errorCode == 810000) {
                    dispatchResult(currentOperation, 0, null, res.getData().accToken, res.getData().stampResult);
                } else {
                    dispatchResult(currentOperation, res.errorCode, null, null, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dispatchResult(currentOperation, 160127, null, null, null);
            }
        });
    }

    /**
     * Posts the password-reset request for the event in the verified challenge, with the new phone
     * key and the co-signed value. Success stores the new key data with the same three entries as
     * activation, and every outcome goes to onUserResetResult, with 160117 for transport failure.
     */
    private void sendReset(final QRCodeContentRes res, final String keyFactor, final byte[] secret, final String deKey) {
        try {
            ResetReq req = new ResetReq();
            req.keyId = keyId;
            req.phonePubKey = keyFactor;
            req.deviceInfo = config.getDeviceInfo();
            req.eventId = res.eventId;
            req.signValue = deKey;
            req.fingerStatus = fingerStatus;
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
            String result = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
            String url = configs.getRootPath() + "/sdk/key/reset";
            PostRequest request = OkGo.post(url).tag("reset").requestBody(body);
            request.execute(new ResponseDialogCallback<ResNullInfo>((Activity) context) {
                @Override
                public void onSuccess(ResponseInfo<ResNullInfo> resRegisterInfo, Call call, Response response) {
                    onResponse(resRegisterInfo, call, response);
                }

                public void onResponse(ResponseInfo<ResNullInfo> response, Call call, Response response1) {
                    if (response.errorCode == 810000) {
                        try {
                            byte[] lDA = keyStore.processData(deviceKeyName, secret);
                            String newLDA = Codec.encode(lDA);
                            storage.put("STORE_KEY_USER_DA1" + deviceKeyName, newLDA);
                            storage.put("STORE_KEY_USEFINGER" + deviceKeyName, String.valueOf(fingerStatus));
                            String readKeyName = Build.SERIAL + keyId;
                            storage.put("STORE_KEY_KEYNAME" + readKeyName, deviceKeyName);
                            listener.onUserResetResult(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onUserResetResult(160102);
                        }
                    } else {
                        listener.onUserResetResult(response.errorCode);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onUserResetResult(160117);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onUserResetResult(160102);
        }
    }

    /**
     * Posts an already-signed verify request; the caller must set req.sign first because req is
     * serialized as given. Transport failure reports 160116.
     */
    private void sendUserSign(Object req) {
        String result = JsonUtils.toJson(req);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
        String url = configs.getRootPath() + "/sdk/user/verify";
        PostRequest request = OkGo.post(url).tag("userSign").requestBody(body);
        request.execute(new ResponseDialogCallback<UserVerifySignRes>((Activity) context) {
            @Override
            public void onSuccess(ResponseInfo<UserVerifySignRes> resRegisterInfo, Call call, Response response) {
                onResponse(resRegisterInfo, call, response);
            }

            public void onResponse(ResponseInfo<UserVerifySignRes> res, Call call, Response response1) {
                if (res.errorCode == 810000) {
                    dispatchResult(currentOperation, 0, null, res.getData().accToken, res.getData().stampResult);
                } else {
                    dispatchResult(currentOperation, res.errorCode, null, null, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dispatchResult(currentOperation, 160116, null, null, null);
            }
        });
    }

    /**
     * Fetches the server challenge for an event id. A fresh random value is kept in randomBytes
     * and its sign-init is sent along, so computeSignature in onSignData later works with the same
     * bytes; for comment operations the cached signImg is sent too.
     */
    private void requestQrContent(String contentId) {
        CoSignAlgorithm algImpl = CoSignAlgorithm.getInstance();
        byte[] random = algImpl.generateRandom();
        randomBytes = random;
        byte[] init = algImpl.computeSignInit(random);
        String userSignInit = Codec.encode(init);
        QRCodeContentReq info = new QRCodeContentReq();
        if (currentOperation == TYPE_USER_COMMENT) {
            info.signImg = signImg;
        }
        info.keyId = keyId;
        info.eventId = contentId;
        info.deviceInfo = config.getDeviceInfo();
        info.userSignInit = userSignInit;
        String sign = CryptoUtils.sign(JsonUtils.toJson(info));
        info.sign = sign;
        String result = JsonUtils.toJson(info);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
        String url = configs.getRootPath() + "/sdk/user/content";
        PostRequest request = OkGo.post(url).tag("QRContent").requestBody(body);
        request.execute(new ResponseDialogCallback<QRCodeContentRes>((Activity) context) {
            // onSuccess forwards to onResponse in every callback of this class, so the response
            // handling lives in onResponse.
            @Override
            public void onSuccess(ResponseInfo<QRCodeContentRes> resRegisterInfo, Call call, Response response) {
                onResponse(resRegisterInfo, call, response);
            }

            public void onResponse(ResponseInfo<QRCodeContentRes> qrRes, Call call, Response response1) {
                // Checks run in this order: missing data 160113, expiry 160112, type mismatch
                // 160108, then the server signature; only a challenge that passes all of them is
                // stored in qrCodeContent.
                if (qrRes.errorCode == 810000) {
                    if (qrRes.getData() == null) {
                        dispatchResult(currentOperation, 160113, null, null, null);
                        return;
                    }
                    QRCodeContentRes res = qrRes.getData();
                    // expDate is read as epoch milliseconds and must be strictly later than now; a
                    // value equal to the current time already counts as expired.
                    if (Long.parseLong(res.expDate) <= System.currentTimeMillis()) { // 挑战数据已过期
                        dispatchResult(currentOperation, 160112, null, null, null);
                        return;
                    }
                    // Each listed challenge type is accepted only for its own operation; the
                    // change challenge belongs to genChangeImg, the side that produces the change
                    // image, not to userChange. For example, a QR_TYPE_USER_SIGN challenge
                    // arriving during userLogin fails with 160108.
                    if (res.type == QR_TYPE_USER_LOGIN && currentOperation != TYPE_USER_LOGIN) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_SIGN && currentOperation != TYPE_USER_SIGN) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_STAMP && currentOperation != TYPE_USER_STAMP) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_COMMENT && currentOperation != TYPE_USER_COMMENT) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_PDF_STAMP && currentOperation != TYPE_USER_PDF_STAMP) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_PDF_STAMP_P7 && currentOperation != TYPE_USER_PDF_STAMP_P7) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_RESET && currentOperation != TYPE_USER_RESET) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_CHANGE && currentOperation != TYPE_GEN_CHANGE_IMG) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_UPDATE && currentOperation != TYPE_USER_UPDATE) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_USER_FAST_RESET && currentOperation != TYPE_USER_FAST_RESET) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_COMPANY_LOGIN && currentOperation != TYPE_COMPANY_LOGIN) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_COMPANY_SIGN && currentOperation != TYPE_COMPANY_SIGN) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_COMPANY_STAMP && currentOperation != TYPE_COMPANY_STAMP) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_COMPANY_PDF_STAMP && currentOperation != TYPE_COMPANY_PDF_STAMP) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    if (res.type == QR_TYPE_COMPANY_PDF_STAMP_P7 && currentOperation != TYPE_COMPANY_PDF_STAMP_P7) {
                        dispatchResult(currentOperation, 160108, null, null, null);
                        return;
                    }
                    try {
                        // The server public key stored by initPublicKey checks the signature over
                        // getSignData; a failed check reports 160114, and any decode or crypto
                        // exception reports 160102.
                        byte[] pubKey = Codec.decode(storage.get("STORE_KEY_SERVER_PUBKEY"));
                        boolean verify = CryptoUtils.verify(pubKey, res.getSignData().getBytes(), Codec.decode(res.sign));
                        if (verify) {
                            qrCodeContent = res;
                            // The showContent bytes are the secret handed to keyStore: user and
                            // company signing types, change and update update the existing key
                            // with its stored data, while reset types write a new key under a
                            // switched name through storeKey. No result is dispatched on these
                            // paths.
                            byte[] secret = res.showContent.getBytes();
                            if (res.type == QR_TYPE_USER_LOGIN || res.type == QR_TYPE_USER_SIGN
                                    || res.type == QR_TYPE_USER_STAMP || res.type == QR_TYPE_USER_COMMENT
                                    || res.type == QR_TYPE_USER_PDF_STAMP || res.type == QR_TYPE_USER_PDF_STAMP_P7
                                    || res.type == QR_TYPE_USER_CHANGE || res.type == QR_TYPE_USER_UPDATE) {
                                String secureData = storage.get("STORE_KEY_USER_DA1" + deviceKeyName);
                                byte[] lDA = Codec.decode(secureData);
                                keyStore.updateKey(deviceKeyName, lDA, secret);
                            } else if (res.type == QR_TYPE_USER_RESET
                                    || res.type == QR_TYPE_USER_FAST_RESET) {
                                storeKey(secret);
                            } else if (res.type == QR_TYPE_COMPANY_LOGIN || res.type == QR_TYPE_COMPANY_SIGN
                                    || res.type == QR_TYPE_COMPANY_STAMP || res.type == QR_TYPE_COMPANY_PDF_STAMP
                                    || res.type == QR_TYPE_COMPANY_PDF_STAMP_P7) {
                                String secureData = storage.get("STORE_KEY_USER_DA1" + deviceKeyName);
                                byte[] lDA = Codec.decode(secureData);
                                keyStore.updateKey(deviceKeyName, lDA, secret);
                            } else {
                                // Reached only by a verified challenge whose type matches no
                                // branch, since none of the mismatch tests above covers such a
                                // type.
                                dispatchResult(currentOperation, 160108, null, null, null);
                            }
                            return;
                        }
                        dispatchResult(currentOperation, 160114, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatchResult(currentOperation, 160102, null, null, null);
                    }
                } else if (qrRes.errorCode == 811019) {
                    // 811019 and 811038 are server codes whose getErrorMessage texts say the
                    // signature image or the comment image does not exist; each passes through
                    // only for the stamp or comment operations that need that image and becomes
                    // 160108 otherwise.
                    if (currentOperation == TYPE_USER_PDF_STAMP || currentOperation == TYPE_USER_STAMP) {
                        dispatchResult(currentOperation, qrRes.errorCode, null, null, null);
                    } else {
                        dispatchResult(currentOperation, 160108, null, null, null);
                    }
                } else if (qrRes.errorCode == 811038) {
                    if (currentOperation == TYPE_USER_COMMENT) {
                        dispatchResult(currentOperation, qrRes.errorCode, null, null, null);
                    } else {
                        dispatchResult(currentOperation, 160108, null, null, null);
                    }
                } else {
                    dispatchResult(currentOperation, qrRes.errorCode, null, null, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failure reports 160115.
                dispatchResult(currentOperation, 160115, null, null, null);
            }
        });
    }

    //注册
    private void sendRegisterCommon(final String userPubKeyTem, String userSignInit, String eventId, String signValueR,
                                    final int type, final String phoneKey, final byte[] secret, final String deKeyName,
                                    final byte[] randomBytes) {
        // Co-signing step shared by activation, reset, fast reset, change and update. In the
        // onInitResult call the argument in the phoneKey position is the encoded keyStore data and
        // deKeyName receives the activation factor; in the update call from onSignData deKeyName
        // is empty. Transport failure reports 160110.
        try {
            RegisterCommonReq req = new RegisterCommonReq();
            req.keyId = keyId;
            req.userPubKeyTem = userPubKeyTem;
            req.userSignInit = userSignInit;
            req.signValue = signValueR;
            req.eventId = eventId;
            req.type = type;
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
            String result = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
            String url = configs.getRootPath() + "/sdk/key/common";
            PostRequest request = OkGo.post(url).tag("activation").requestBody(body);
            request.execute(new ResponseDialogCallback<RegisterCommonRes>((Activity) context) {
                public void onResponse(ResponseInfo<RegisterCommonRes> response, Call call, Response resp) {
                    if (response.errorCode == 810000) {
                        // computeSignature combines the two partial values from the server and
                        // signValueR with the new private part in secret and this request's random
                        // bytes; the randomBytes used is the parameter, not the field. An empty
                        // result gives 160129.
                        String signR = response.getData().signValueR;
                        CoSignAlgorithm algImpl = CoSignAlgorithm.getInstance();
                        byte[] lDA = algImpl.computeSignature(Codec.decode(response.getData().userSign21),
                                Codec.decode(response.getData().userSign22), Codec.decode(response.getData().signValueR), secret, randomBytes);
                        if (ValidationUtils.isEmpty(lDA)) {
                            dispatchResult(currentOperation, 160129, null, null, null);
                            return;
                        }
                        // XORing with the decoded signValueR gives the value sent as signValue;
                        // XORing the same bytes again would restore the computed result.
                        lDA = StreamUtils.xorBytes(Codec.decode(signR), lDA); // 再次异或
                        // currentOperation picks the final request and each branch returns, so
                        // only operations outside these five reach the 160108 below.
                        if (currentOperation == TYPE_USER_CHANGE) { // 换机
                            sendChange(changeContent, phoneKey, secret, Codec.encode(lDA));
                            return;
                        }
                        if (currentOperation == TYPE_ACTIVATE) { // 激活
                            sendRegister(phoneKey, secret, deKeyName, Codec.encode(lDA));
                            return;
                        }
                        if (currentOperation == TYPE_USER_RESET) {
                            sendReset(qrCodeContent, phoneKey, secret, Codec.encode(lDA));
                            return;
                        }
                        if (currentOperation == TYPE_USER_FAST_RESET) {
                            sendFastReset(qrCodeContent, phoneKey, secret, Codec.encode(lDA));
                            return;
                        }
                        if (currentOperation == TYPE_USER_UPDATE) {
                            // For a password update the request is started here and finished in
                            // updateKey, which adds key id, device info, finger status and the
                            // signature.
                            updateReq = new UpdateReq();
                            updateReq.signValue = Codec.encode(lDA);
                            updateReq.eventId = qrCodeContent.eventId;
                            updateReq.phonePubKey = phoneKey;
                            updateKey(secret);
                            return;
                        }
                        dispatchResult(currentOperation, 160108, null, null, null);
                    } else {
                        dispatchResult(currentOperation, response.errorCode, null, null, null);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dispatchResult(currentOperation, 160110, null, null, null);
                }

                @Override
                public void onSuccess(ResponseInfo<RegisterCommonRes> response, Call call, Response response2) {
                    onResponse(response, call, response2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(currentOperation, 160102, null, null, null);
        }
    }

    //注册
    private void sendRegister(final String keyFactor, final byte[] secret, final String deKeyName, String deKey) {
        // Final activation request carrying device info, finger status, the phone key and the
        // co-signed value. The key name used on success is the shared deviceKeyName; success
        // stores the three key entries and reports 0 through dispatchResult, transport failure
        // 160110.
        try {
            RegisterReq req = new RegisterReq();
            req.keyId = keyId;
            req.deviceInfo = config.getDeviceInfo();
            req.fingerStatus = fingerStatus;
            req.phonePubKey = keyFactor;
            req.signValue = deKey;
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
            String result = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
            String url = configs.getRootPath() + "/sdk/key/activation";
            PostRequest request = OkGo.post(url).tag("activation").requestBody(body);
            request.execute(new ResponseDialogCallback<ResNullInfo>((Activity) context) {
                public void onResponse(ResponseInfo<ResNullInfo> response, Call call, Response response1) {
                    if (response.errorCode == 810000) {
                        try {
                            byte[] lDA = keyStore.processData(deviceKeyName, secret);
                            String newLDA = Codec.encode(lDA);
                            storage.put("STORE_KEY_USER_DA1" + deviceKeyName, newLDA);
                            storage.put("STORE_KEY_USEFINGER" + deviceKeyName, String.valueOf(fingerStatus));
                            String readKeyName = Build.SERIAL + keyId;
                            storage.put("STORE_KEY_KEYNAME" + readKeyName, deviceKeyName);
                            dispatchResult(currentOperation, 0, null, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dispatchResult(currentOperation, 160102, null, null, null);
                        }
                    } else {
                        dispatchResult(currentOperation, response.errorCode, null, null, null);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<ResNullInfo> response, Call call, Response response2) {
                    onResponse(response, call, response2);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dispatchResult(currentOperation, 160110, null, null, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(currentOperation, 160102, null, null, null);
        }
    }

    /**
     * Switches deviceKeyName to the alternate name before writing, so the new key goes under a
     * different name from the current one and the success handler later records that name.
     * Example: a current name SK gives SK2, and a second reset goes back to SK.
     */
    private void storeKey(byte[] secret) {
        deviceKeyName = buildSerialName(keyId, deviceKeyName);
        if (fingerStatus == FINGER_ON) {
            keyStore.writeData(deviceKeyName, 2, secret);
        } else {
            keyStore.writeData(deviceKeyName, 3, secret);
        }
    }

    /**
     * 校验必要参数
     */
    private int checkParams(String keyId, String APK) {
        // The order is fixed: with no network and an empty key id the result is 160101. The second
        // argument is the content or event value, reported as 160104 when empty.
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            return 160101;
        }
        if (ValidationUtils.isEmpty(keyId)) {
            return 160103;
        }
        if (ValidationUtils.isEmpty(APK)) {
            return 160104;
        }
        return 0;
    }

    /**
     * Uploads a signature image with its digest and a signature over the request. A type other
     * than set-image, user stamp and user PDF stamp gets no callback on any outcome; transport
     * failure reports 160121.
     */
    private void saveSignImage(final int type, final byte[] signImage) {
        SaveSignImgReq request = new SaveSignImgReq();
        String signImgs = Codec.encode(signImage);
        request.signImg = signImgs;
        request.keyId = keyId;
        request.signImgHash = CryptoUtils.digest(signImage);
        request.sign = CryptoUtils.sign(JsonUtils.toJson(request));
        String result = JsonUtils.toJson(request);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
        String url = configs.getRootPath() + "/sdk/user/image";
        PostRequest postRequest = OkGo.post(url).tag("saveSignImg").requestBody(body);
        postRequest.execute(new ResponseDialogCallback<ResNullInfo>((Activity) context) {

            public void onResponse(ResponseInfo<ResNullInfo> response, Call call, Response response1) {
                if (response.errorCode == 810000) {
                    // On success the image is cached before continuing, because the stamp flow's
                    // later requests may read signImg; set-image reports the bytes, and the stamp
                    // types go on to requestQrContent with pendingData.
                    signImg = Codec.encode(signImage);
                    if (type == TYPE_SET_STAMP_IMG) {
                        listener.onSetStampImgResult(0, signImage);
                    } else {
                        if (type == TYPE_USER_STAMP || type == TYPE_USER_PDF_STAMP) {
                            requestQrContent(pendingData);
                        }
                    }
                } else {
                    if (type == TYPE_SET_STAMP_IMG) {
                        listener.onSetStampImgResult(response.errorCode, null);
                    } else {
                        if (type == TYPE_USER_STAMP || type == TYPE_USER_PDF_STAMP) {
                            dispatchResult(currentOperation, response.errorCode, null, null, null);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<ResNullInfo> response, Call call, Response response2) {
                onResponse(response, call, response2);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (type == TYPE_SET_STAMP_IMG) {
                    listener.onSetStampImgResult(160121, null);
                } else {
                    if (type == TYPE_USER_STAMP || type == TYPE_USER_PDF_STAMP) {
                        dispatchResult(currentOperation, 160121, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * Asks for the company stamp PIN in a focusable popup at the bottom of the activity window;
     * nothing happens when context is null.
     */
    private void showPinPopup(final CompanySignReq signRequest) {
        if (context != null) {
            final PinInputView pinInputView = new PinInputView(context);
            final PopupWindow popu = new PopupWindow(pinInputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popu.setAnimationStyle(R.style.trust_keyboard_anim);
            Button bt0 = (Button) pinInputView.findViewById(R.id.key_enter_btn_num11);
            TextView mForgetPin = (TextView) pinInputView.findViewById(R.id.key_enter_btn_forget);
            TextView textView = (TextView) pinInputView.findViewById(R.id.key_enter_textView_tipMsg);
            textView.setText("用户验证成功，请输入企业签章口令");
            TextView textView_showMsg = (TextView) pinInputView.findViewById(R.id.key_enter_textView_showInfo);
            // The info line takes no space in the popup.
            textView_showMsg.setVisibility(View.GONE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key_enter_btn_num11 button dismisses the popup without sending anything,
                    // and the forget button does nothing; only completing the input sends the
                    // request.
                    if (v.getId() == R.id.key_enter_btn_num11) {
                        popu.dismiss();
                    } else if (v.getId() == R.id.key_enter_btn_forget) {
                    }
                }
            };
            bt0.setOnClickListener(listener);
            mForgetPin.setOnClickListener(listener);
            pinInputView.setOnCompleteResultListener(new PinInputView.OnCompleteListener() {
                @Override
                public void onComplete() {
                    // Six characters of the entry are picked and hashed into comKP, so the entry
                    // needs at least 10 characters. With 12 characters the indices are 0, then 1+5
                    // = 6, then (2+1)*3 = 9, then 12/2+2 = 8, then (12+9)/2 = 10 with integer
                    // division, then the last index 11.
                    String numstring = pinInputView.getTotalNum();
                    //待计算字符串
                    String pinDigits = String.valueOf(numstring.charAt(0));
                    pinDigits += String.valueOf(numstring.charAt(pinDigits.length() + 5));
                    pinDigits += String.valueOf(numstring.charAt((pinDigits.length() + 1) * 3));
                    pinDigits += String.valueOf(numstring.charAt(numstring.length() / 2 + 2));
                    pinDigits += String.valueOf(numstring.charAt((numstring.length() + 9) / 2));
                    pinDigits += numstring.charAt(numstring.length() - 1);
                    String comKP = CryptoUtils.hash(pinDigits);
                    signRequest.comKP = comKP;
                    sendCompanySign(signRequest);
                    popu.dismiss();
                }
            });
            // Outside touches do not close the popup, so it stays until the entry is completed or
            // the num11 button is pressed.
            popu.setOutsideTouchable(false);
            popu.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same request shape as sendReset, posted to the fast-reset endpoint and signed after
     * CryptoUtils.prepare(24); every outcome goes to onUserFastResetResult, with 160117 for
     * transport failure.
     */
    private void sendFastReset(
            final QRCodeContentRes res, final String phonePubKey,
            final byte[] secret, final String keyStr) {
        try {
            ResetReq req = new ResetReq();
            req.keyId = keyId;
            req.phonePubKey = phonePubKey;
            req.deviceInfo = config.getDeviceInfo();
            req.eventId = res.eventId;
            req.fingerStatus = fingerStatus;
            req.signValue = keyStr;
            CryptoUtils.prepare(24);
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
            String result = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
            String url = configs.getRootPath() + "/sdk/key/fast/reset";
            PostRequest request = OkGo.post(url).tag("fastReset").requestBody(body);
            request.execute(new ResponseDialogCallback<ResNullInfo>((Activity) context) {
                @Override
                public void onSuccess(ResponseInfo<ResNullInfo> resRegisterInfo, Call call, Response response) {
                    onResponse(resRegisterInfo, call, response);
                }

                public void onResponse(ResponseInfo<ResNullInfo> response, Call call, Response response1) {
                    if (response.errorCode == 810000) {
                        try {
                            byte[] lDA = keyStore.processData(deviceKeyName, secret);
                            String newLDA = Codec.encode(lDA);
                            storage.put("STORE_KEY_USER_DA1" + deviceKeyName, newLDA);
                            storage.put("STORE_KEY_USEFINGER" + deviceKeyName, String.valueOf(fingerStatus));
                            String readKeyName = Build.SERIAL + keyId;
                            storage.put("STORE_KEY_KEYNAME" + readKeyName, deviceKeyName);
                            listener.onUserFastResetResult(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onUserFastResetResult(160102);
                        }
                    } else {
                        listener.onUserFastResetResult(response.errorCode);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onUserFastResetResult(160117);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onUserFastResetResult(160102);
        }
    }

    /**
     * 同步锁定密钥
     **/
    private void lockKey(String keyId) {
        // Asks the server to lock the key, with request type 1. Exceptions while building the
        // request are only printed, and the listener hears nothing.
        try {
            LockStateReq req = new LockStateReq();
            req.keyId = keyId;
            req.type = 1;
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
            String body = JsonUtils.toJson(req);
            RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, body);
            PostRequest postRequest = OkGo.post(configs.getRootPath() + "/sdk/key/lock")
                    .tag("tag_lockKey").requestBody(requestBody);

            postRequest.execute(new ResponseDialogCallback<LockStateRes>((Activity) context) {
                public void onResponse(ResponseInfo<LockStateRes> response, Call call, Response response1) {
                    // super.onSuccess runs the ResponseDialogCallback implementation, not the
                    // override below, so there is no loop back into onResponse.
                    super.onSuccess(response, call, response1);
                    if (response != null && response.errorCode == 810000) {
                        LockStateRes data = response.getData();
                        // A lockState of "1" reports 160107, whose getErrorMessage text says the
                        // password is locked; any other successful response, including missing
                        // data, clears the local key under deviceKeyName and calls no listener
                        // method here.
                        if (data == null || data.lockState == null || !data.lockState.equals("1")) {
                            keyStore.clearKey(deviceKeyName);
                        } else {
                            listener.onModifyResult(160107);
                        }
                    } else {
                        listener.onModifyResult(response.errorCode);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    e.printStackTrace();
                    // Transport failure reports 135007, the raw keyStore code that the KeyCallback
                    // handlers map to 160101.
                    listener.onModifyResult(135007);
                }

                @Override
                public void onSuccess(ResponseInfo<LockStateRes> response, Call call, Response response2) {
                    onResponse(response, call, response2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes and posts the updateReq built in sendRegisterCommon; if it was never built, the
     * NullPointerException lands in the catch and reports 160102. Success stores the new key data
     * under the unchanged deviceKeyName, since the update path does not switch names.
     */
    private void updateKey(final byte[] secret) {
        try {
            updateReq.keyId = keyId;
            updateReq.deviceInfo = config.getDeviceInfo();
            updateReq.fingerStatus = fingerStatus;
            CryptoUtils.prepare(24);
            String data = JsonUtils.toJson(updateReq);
            String sign = CryptoUtils.sign(data);
            updateReq.sign = sign;
            String result = JsonUtils.toJson(updateReq);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, result);
            String url = configs.getRootPath() + "/sdk/key/update";
            PostRequest request = OkGo.post(url).tag("update").requestBody(body);
            request.execute(new ResponseDialogCallback<ResNullInfo>((Activity) context) {
                @Override
                public void onSuccess(ResponseInfo<ResNullInfo> resRegisterInfo, Call call, Response response) {
                    onResponse(resRegisterInfo, call, response);
                }

                public void onResponse(ResponseInfo<ResNullInfo> response, Call call, Response response1) {
                    if (response.errorCode == 810000) {
                        try {
                            byte[] lDA = keyStore.processData(deviceKeyName, secret);
                            String newLDA = Codec.encode(lDA);
                            storage.put("STORE_KEY_USER_DA1" + deviceKeyName, newLDA);
                            storage.put("STORE_KEY_USEFINGER" + deviceKeyName, String.valueOf(fingerStatus));
                            String readKeyName = Build.SERIAL + keyId;
                            storage.put("STORE_KEY_KEYNAME" + readKeyName, deviceKeyName);
                            listener.onUserUpdateResult(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onUserUpdateResult(160102);
                        }
                    } else {
                        listener.onUserUpdateResult(response.errorCode);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onUserUpdateResult(160117);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onUserUpdateResult(160102);
        }
    }

    /**
     * 根据本地存储检查密钥状态
     */
    private int checkKeyState(String keyName2) {
        // A key counts as present only when keyStore has it and storage holds its
        // STORE_KEY_USER_DA1 entry, which the success handlers write; either missing gives 160105.
        // Activation reads a 0 here as already active.
        boolean keyInit = keyStore.hasKey(keyName2);
        boolean dataInit = storage.contains("STORE_KEY_USER_DA1" + keyName2);
        if (keyInit && dataInit) {
            return 0;
        }
        return 160105;
    }

    /**
     * Sets up OkGo with the application context: a version parameter and JSON content-type header
     * on every request, a 15 s connect and 10 s read and write timeout, no cache and no retries.
     */
    private void initNetwork() {
        OkGo.init((Application) context.getApplicationContext());
        try {
            HttpParams param = new HttpParams();
            param.put("version", version);
            HttpHeaders header = new HttpHeaders();
            header.put("content-type", "application/json");
            OkGo.getInstance().setConnectTimeout(15000L).setReadTimeOut(10 * 1000).setWriteTimeOut(10 * 1000).
                    addCommonHeaders(header).setCacheMode(CacheMode.NO_CACHE).setRetryCount(0).addCommonParams(param);
            // The certificate stream is opened once to validate and closed, then opened again for
            // OkGo, because the first one has been read and closed. An invalid certificate is not
            // installed, and an exception keeps the settings made so far.
            if (!ValidationUtils.isEmpty(configs.getHttpsCert())) {
                InputStream is = StreamUtils.openStream(configs.getHttpsCert());
                boolean valid;
                try {
                    valid = CryptoUtils.isValidCert(is);
                } finally {
                    closeStream(is);
                }
                if (valid) {
                    OkGo.getInstance().setCertificates(StreamUtils.openStream(configs.getHttpsCert()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化服务器公钥
     */
    private void initPublicKey() {
        try {
            // Writes the fixed scan secret used by every decrypt of scanned content, by the
            // change-image encrypt in onSignData, and, as the same literal, by the getStampImage
            // hash; each new instance writes it again.
            storage.put("STORE_KEY_SCAN_SECRET", "SCAN_SECRET_PLACEHOLDER");
            // The server public key is parsed and stored in its encoded form for
            // requestQrContent's verification; if parsing throws, the exception is printed and any
            // value stored earlier stays.
            PublicKey pub = CryptoUtils.parsePublicKey(Codec.decode(SdkEnvironment.getInstance().getServerPubKey(context)));
            storage.put("STORE_KEY_SERVER_PUBKEY", Codec.encode(pub.getEncoded()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化密钥管理器
     */
    private void initKeyStore() {
        // Loads storage and config, settles the fingerprint mode, then builds the keyStore client
        // and registers the callback whose handlers continue the flows started by the entry
        // methods.
        storage = SecureStorage.getInstance(context);
        config = KeyConfig.getInstance(context);
        // Fingerprint is used only when this status is 0, SdkEnvironment reports FINGER_ON and
        // SecurityChecker returns 0; any other combination forces FINGER_OFF. Example: status 0,
        // value "1", checker 0 gives FINGER_ON, while checker 5 gives FINGER_OFF.
        int result = config.getStatus();
        try {
            // A value that does not parse as an int leaves fingerStatus at FINGER_OFF.
            fingerStatus = Integer.parseInt(SdkEnvironment.getInstance().getFingerStatus(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*****指纹识别状态判断******/
        if (result != 0 || fingerStatus != FINGER_ON
                || new SecurityChecker(context).check() != 0) {
            fingerStatus = FINGER_OFF;
        } else {
            fingerStatus = FINGER_ON;
        }
        // The client gets only the root path from configs.
        CoreConfig keyConfig = new CoreConfig();
        keyConfig.setRootPath(configs.getRootPath());
        keyStore = new MokeyClient(context, keyConfig);
        // These handlers read shared fields when they run: currentOperation chooses the path,
        // deviceKeyName the key, and qrCodeContent, changeContent and randomBytes the data saved
        // by the entry methods and requestQrContent.
        keyStore.setCallback(new KeyCallback() {

            // Handles the key-creation step of activation, reset, fast reset and change: it makes
            // a new key pair, checks the operation, builds a fresh sign-init and starts
            // sendRegisterCommon. The key pair is generated before the operation check, so other
            // operations get 160108 only after that work.
            @Override
            public void onInitResult(int code) {
                if (code == 0) {
                    String secureData = Codec.encode(keyStore.loadData(deviceKeyName));
                    try {
                        CoSignAlgorithm algImpl = CoSignAlgorithm.getInstance();
                        byte[] kCipher = algImpl.generateKeyPair();
                        if (ValidationUtils.isEmpty(kCipher)) {
                            dispatchResult(currentOperation, 160129, null, null, null);
                            return;
                        }
                        // copyRange splits kCipher into sk2, which stays on the device and goes to
                        // sendRegisterCommon as secret, and the encoded part sent as
                        // userPubKeyTem.
                        byte[] sk2 = algImpl.copyRange(kCipher, 0, 32);
                        String pub = Codec.encode(algImpl.copyRange(kCipher, 32, 64));
                        if (!(currentOperation == TYPE_ACTIVATE
                                || currentOperation == TYPE_USER_RESET
                                || currentOperation == TYPE_USER_FAST_RESET
                                || currentOperation == TYPE_USER_CHANGE)) {
                            dispatchResult(currentOperation, 160108, null, null, null);
                            return;
                        }
                        // A new random value replaces the one left by requestQrContent, because
                        // this sign-init starts a separate exchange with the server.
                        randomBytes = algImpl.generateRandom();
                        if (ValidationUtils.isEmpty(randomBytes)) {
                            dispatchResult(currentOperation, 160129, null, null, null);
                            return;
                        }
                        byte[] signInit = algImpl.computeSignInit(randomBytes);
                        if (ValidationUtils.isEmpty(signInit)) {
                            dispatchResult(currentOperation, 160129, null, null, null);
                            return;
                        }
                        String userSignInit = Codec.encode(signInit);
                        // Activation sends an empty event id, type 0 and an empty signValue; reset
                        // types take event id and type from the verified challenge, and change
                        // takes event id and signValue from the decrypted change content, which
                        // onSignData's change branch wrote into the change image.
                        String contentId = "";
                        int type = 0;
                        String signValue = "";
                        if (currentOperation == TYPE_USER_RESET
                                || currentOperation == TYPE_USER_FAST_RESET) {
                            contentId = qrCodeContent.eventId;
                            type = qrCodeContent.type;
                        } else if (currentOperation == TYPE_USER_CHANGE) {
                            contentId = changeContent.eventId;
                            signValue = changeContent.signValue;
                        }
                        // The encoded keyStore data goes in the phoneKey position and the
                        // activation factor in the deKeyName position of sendRegisterCommon.
                        sendRegisterCommon(pub, userSignInit, contentId, signValue, type, secureData, sk2, phoneKey, randomBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatchResult(currentOperation, 160102, null, null, null);
                    }
                } else {
                    // keyStore codes are mapped to codes whose getErrorMessage texts say wrong
                    // password (135004), locked (135006), network unavailable (135007) and user
                    // cancelled (135701); other codes pass unchanged.
                    if (code == 135004) {
                        code = 160109;
                    }
                    if (code == 135006) {
                        code = 160107;
                    }
                    if (code == 135007) {
                        code = 160101;
                    }
                    if (code == 135701) {
                        code = 160226;
                    }
                    dispatchResult(currentOperation, code, null, null, null);
                }
            }

            // Initial-data and done notifications are not used; both handlers are empty.
            @Override
            public void onInitData(int i, byte[] bytes) {
            }

            // Uses the same code mapping as onInitResult but always reports through
            // onModifyResult, whatever operation is current.
            @Override
            public void onFailure(int code) {
                if (code == 135004) {
                    code = 160109;
                }
                if (code == 135006) {
                    code = 160107;
                }
                if (code == 135007) {
                    code = 160101;
                }
                if (code == 135701) {
                    code = 160226;
                }
                listener.onModifyResult(code);
            }

            // Finishes a signature from keyStore: the device signature is combined with the
            // challenge's partial values and the randomBytes from requestQrContent, XORed with
            // signValueR, and then sent or used according to the challenge type. A null signature
            // gives 160223; keyStore errors use the same mapping as onInitResult.
            @Override
            public void onSignData(int code, byte[] signature) {
                if (code == 0) {
                    UserVerifySignReq req = new UserVerifySignReq();
                    if (signature == null) {
                        dispatchResult(currentOperation, 160223, null, null, null);
                        return;
                    }
                    try {
                        byte[] sign1a = Codec.decode(qrCodeContent.userSign21);
                        byte[] sign1b = Codec.decode(qrCodeContent.userSign22);
                        CoSignAlgorithm sm2 = CoSignAlgorithm.getInstance();
                        signature = sm2.computeSignature(sign1a, sign1b, Codec.decode(qrCodeContent.signValueR), signature, randomBytes);
                        req.keyId = keyId;
                        req.eventId = qrCodeContent.eventId;
                        signature = StreamUtils.xorBytes(Codec.decode(qrCodeContent.signValueR), signature); // 再次异或
                        req.signValue = Codec.encode(signature);
                        // Login, sign and reset types, and the three personal stamp types, send
                        // the same signed verify request, and sendUserSign delivers the result.
                        if (qrCodeContent.type == QR_TYPE_USER_LOGIN
                                || qrCodeContent.type == QR_TYPE_USER_SIGN
                                || qrCodeContent.type == QR_TYPE_USER_RESET
                                || qrCodeContent.type == QR_TYPE_USER_FAST_RESET) {
                            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
                            sendUserSign(req);
                        } else if (qrCodeContent.type == QR_TYPE_USER_STAMP
                                || qrCodeContent.type == QR_TYPE_USER_PDF_STAMP
                                || qrCodeContent.type == QR_TYPE_USER_PDF_STAMP_P7) {
                            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
                            sendUserSign(req);
                        } else if (qrCodeContent.type == QR_TYPE_USER_CHANGE) {
                            // The change branch sends nothing: it encrypts the signed change
                            // content with the scan secret, for userChange to decrypt later, and
                            // returns it as a 500 by 500 QR image, or as the encoded text's bytes
                            // when configs asks not to return an image.
                            try {
                                ChangeQRCodeContent info = new ChangeQRCodeContent();
                                info.eventId = qrCodeContent.eventId;
                                info.keyId = keyId;
                                info.generateTime = System.currentTimeMillis();
                                info.signValue = Codec.encode(signature);
                                String content = JsonUtils.toJson(info);
                                String SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
                                byte[] codeByte = CryptoUtils.encrypt(content.getBytes(), SCAN_SECRET.getBytes());
                                Bitmap bitmap;
                                byte[] codeBytes;
                                // Without configs the QR image is returned, the same as when
                                // isReturnChangeImg is true.
                                if (configs == null) {
                                    bitmap = QrCodeUtils.encode(Codec.encode(codeByte), 500, 500);
                                    codeBytes = ImageUtils.toBytes(bitmap);
                                } else if (!configs.isReturnChangeImg()) {
                                    codeBytes = Codec.encode(codeByte).getBytes();
                                } else {
                                    bitmap = QrCodeUtils.encode(Codec.encode(codeByte), 500, 500);
                                    codeBytes = ImageUtils.toBytes(bitmap);
                                }
                                listener.onGenChangeImgResult(0, codeBytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onGenChangeImgResult(160102, null);
                            }
                        } else if (qrCodeContent.type == QR_TYPE_USER_UPDATE) {
                            // A password update co-signs twice: this signature goes to
                            // sendRegisterCommon as signValue, together with a new key pair and
                            // sign-init, and that response leads to updateKey.
                            String secureData = Codec.encode(keyStore.loadData(deviceKeyName));
                            try {
                                CoSignAlgorithm algImpl = CoSignAlgorithm.getInstance();
                                byte[] kCipher = algImpl.generateKeyPair();
                                byte[] sk2 = algImpl.copyRange(kCipher, 0, 32);
                                String pub = Codec.encode(algImpl.copyRange(kCipher, 32, 64));
                                randomBytes = algImpl.generateRandom();
                                if (ValidationUtils.isEmpty(randomBytes)) {
                                    dispatchResult(currentOperation, 160129, null, null, null);
                                    return;
                                }
                                byte[] signInit = algImpl.computeSignInit(randomBytes);
                                if (ValidationUtils.isEmpty(signInit)) {
                                    dispatchResult(currentOperation, 160129, null, null, null);
                                    return;
                                }
                                String userSignInit = Codec.encode(signInit);
                                sendRegisterCommon(pub, userSignInit, qrCodeContent.eventId, Codec.encode(signature), qrCodeContent.type, secureData, sk2, "", randomBytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dispatchResult(currentOperation, 160102, null, null, null);
                            }
                        } else if (qrCodeContent.type == QR_TYPE_USER_COMMENT) {
                            // Comment verification carries the cached signImg; it must be set
                            // before signing because it is part of the signed JSON.
                            req.signImg = signImg;
                            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
                            sendUserSign(req);
                        } else if (qrCodeContent.type == QR_TYPE_COMPANY_LOGIN) {
                            // Company login sends at once without a PIN; the other company types
                            // first collect the stamp PIN in showPinPopup, which sets comKP and
                            // then sends.
                            CompanySignReq signRequest = new CompanySignReq();
                            signRequest.keyId = req.keyId;
                            signRequest.eventId = req.eventId;
                            signRequest.signValue = req.signValue;
                            sendCompanySign(signRequest);
                        } else if (qrCodeContent.type == QR_TYPE_COMPANY_SIGN
                                || qrCodeContent.type == QR_TYPE_COMPANY_STAMP
                                || qrCodeContent.type == QR_TYPE_COMPANY_PDF_STAMP
                                || qrCodeContent.type == QR_TYPE_COMPANY_PDF_STAMP_P7) {
                            CompanySignReq signRequest = new CompanySignReq();
                            signRequest.keyId = req.keyId;
                            signRequest.eventId = req.eventId;
                            signRequest.signValue = req.signValue;
                            showPinPopup(signRequest);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatchResult(currentOperation, 160102, null, null, null);
                    }
                } else {
                    if (code == 135004) {
                        code = 160109;
                    }
                    if (code == 135006) {
                        code = 160107;
                    }
                    if (code == 135007) {
                        code = 160101;
                    }
                    if (code == 135701) {
                        code = 160226;
                    }
                    dispatchResult(currentOperation, code, null, null, null);
                }
            }

            @Override
            public void onDone(int i) {
            }
        });
    }

    /**
     * Writes key data under the current deviceKeyName without switching it, unlike storeKey and
     * readKeyNameAndStore; activation calls it only after checkKeyState has reported the key
     * missing.
     */
    private void readyDevice() {
        if (fingerStatus == FINGER_ON) {
            keyStore.writeData(deviceKeyName, 2, null);
        } else {
            keyStore.writeData(deviceKeyName, 3, null);
        }
    }

    /* 获取签批图片*/
    private void getStampImage() {
        // Fetches the stored signature image; the sign parameter is the hash of keyId, version and
        // the same fixed string that initPublicKey stores as the scan secret.
        GetRequest request = OkGo.get(configs.getRootPath()
                + "/sdk/user/image/" + keyId)
                .params("keyId", keyId)
                .params("sign", CryptoUtils.hash(keyId + version + "SCAN_SECRET_PLACEHOLDER"))
                .tag("getSignImg");
        request.execute(new ResponseDialogCallback<GetSignImgRes>((Activity) context) {
            @Override
            public void onSuccess(ResponseInfo<GetSignImgRes> resRegisterInfo, Call call, Response response) {
                onResponse(resRegisterInfo, call, response);
            }

            public void onResponse(ResponseInfo<GetSignImgRes> response, Call call, Response response1) {
                if (response.errorCode == 810000) {
                    GetSignImgRes data = response.getData();
                    if (data == null || data.signImg == null) {
                        listener.onGetStampImgResult(160120, null);
                    } else {
                        // The decoded image's digest must equal signImgHash, the same kind of
                        // digest saveSignImage uploads. A match caches the image and either
                        // continues a stamp flow with pendingData or returns the bytes for
                        // getStampImg; a mismatch gives 160131.
                        String sign = data.signImgHash;
                        byte[] signImgs = Codec.decode(data.signImg);
                        if (CryptoUtils.digest(signImgs).equals(sign)) {
                            signImg = data.signImg;
                            if (currentOperation == TYPE_USER_STAMP
                                    || currentOperation == TYPE_USER_PDF_STAMP) {
                                requestQrContent(pendingData);
                            } else if (currentOperation == TYPE_GET_STAMP_IMG) {
                                listener.onGetStampImgResult(0, Codec.decode(signImg));
                            }
                        } else {
                            if (currentOperation == TYPE_USER_STAMP
                                    || currentOperation == TYPE_USER_PDF_STAMP) {
                                dispatchResult(currentOperation, 160131, null, null, null);
                            } else if (currentOperation == TYPE_GET_STAMP_IMG) {
                                listener.onGetStampImgResult(160131, null);
                            }
                        }
                    }
                } else {
                    // For stamp operations any server error code opens the signature board instead
                    // of failing, and onImageResult then uploads the new image to continue the
                    // flow; for getStampImg the server code is reported.
                    if (currentOperation == TYPE_USER_STAMP
                            || currentOperation == TYPE_USER_PDF_STAMP) {
                        ActivityBridge.getInstance().setApi(KeyApi.this);
                        Intent intent = new Intent(context, CollectionSignActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("signColor", configs.getSignBrushColor());
                        bundle.putInt("type", currentOperation);
                        bundle.putInt("signBoardHeight", configs.getSignBoardHeight());
                        bundle.putInt("signBoardWidth", configs.getSignBoardWidth());
                        bundle.putInt("orientation", configs.getSignBoardOrientation());
                        intent.putExtra("signBoard", bundle);
                        ((Activity) context).startActivityForResult(intent, 1010);
                    } else if (currentOperation == TYPE_GET_STAMP_IMG) {
                        listener.onGetStampImgResult(response.errorCode, null);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dispatchResult(currentOperation, 160120, null, null, null);
            }
        });
    }

    /**
     * Same as storeKey but with no data: the name is switched first, so a device change writes its
     * key under the alternate name, which the success handler then records.
     */
    private void readKeyNameAndStore() {
        deviceKeyName = buildSerialName(keyId, deviceKeyName);
        if (fingerStatus == FINGER_ON) {
            keyStore.writeData(deviceKeyName, 2, null);
        } else {
            keyStore.writeData(deviceKeyName, 3, null);
        }
    }

    /**
     * Returns the name recorded for this key id, or Build.SERIAL plus keyId when nothing is stored
     * or the lookup throws. Example: with serial S and key K, nothing stored gives SK, and after a
     * reset that recorded SK2 it gives SK2.
     */
    private String readKeyName() {
        String deviceKeyName2 = null;
        try {
            deviceKeyName2 = storage.get("STORE_KEY_KEYNAME" + Build.SERIAL + keyId);
        } catch (Exception e) {
            // Ignore.
        }
        if (deviceKeyName2 == null) {
            deviceKeyName2 = Build.SERIAL + keyId;
        }
        return deviceKeyName2;
    }

    /**
     * Maps a code to its Chinese message: 0 for success, 1601xx and 1602xx for codes raised in
     * this class, 811xxx for server codes passed through; any other code gets the unknown-error
     * text.
     */
    protected String getErrorMessage(int errorCode) {
        if (errorCode == 0) {
            return "手机盾调用成功";
        } else if (errorCode == 160101) {
            return "手机盾网络连接不可用";
        } else if (errorCode == 160102) {
            return "手机盾内部安全存储错误";
        } else if (errorCode == 160103) {
            return "手机盾接口传入的keyId参数为空";
        } else if (errorCode == 160104) {
            return "手机盾挑战数据不存在";
        } else if (errorCode == 160105) {
            return "手机盾密钥丢失或未激活";
        } else if (errorCode == 160106) {
            return "手机盾密钥已经存在，请勿重复激活";
        } else if (errorCode == 160107) {
            return "手机盾密钥口令密码已锁定";
        } else if (errorCode == 160108) {
            return "手机盾操作类型与调用的接口不匹配";
        } else if (errorCode == 160109) {
            return "手机盾密钥口令不正确";
        } else if (errorCode == 160110) {
            return "手机盾激活请求失败";
        } else if (errorCode == 160111) {
            return "手机盾解密挑战数据失败";
        } else if (errorCode == 160112) {
            return "手机盾挑战数据超过有效期";
        } else if (errorCode == 160113) {
            return "手机盾挑战数据获取为空";
        } else if (errorCode == 160114) {
            return "手机盾获取签名原文时，验证服务端签名失败";
        } else if (errorCode == 160115) {
            return "手机盾获取原文信息请求失败";
        } else if (errorCode == 160116) {
            return "手机盾个人签名请求失败";
        } else if (errorCode == 160117) {
            return "手机盾重置密钥请求失败";
        } else if (errorCode == 160118) {
            return "手机盾切换设备请求失败";
        } else if (errorCode == 160119) {
            return "手机盾采集签章图片失败";
        } else if (errorCode == 160120) {
            return "手机盾获取签章图片请求失败";
        } else if (errorCode == 160121) {
            return "手机盾保存签章图片请求失败";
        } else if (errorCode == 160222) {
            return "手机盾未设置签章图片";
        } else if (errorCode == 160223) {
            return "手机盾用户密钥丢失或不存在";
        } else if (errorCode == 160224) {
            return "手机盾激活码为空";
        } else if (errorCode == 160225) {
            return "手机盾未配置网络地址或者不是HTTPS地址";
        } else if (errorCode == 160226) {
            return "用户取消了操作";
        } else if (errorCode == 160127) {
            return "手机盾企业签名请求失败";
        } else if (errorCode == 160128) {
            return "手机盾切换账号不一致";
        } else if (errorCode == 160129) {
            return "手机盾客户端签名参数为空";
        } else if (errorCode == 160130) {
            return "手机盾未配置证书或证书格式不正确";
        } else if (errorCode == 160131) {
            return "手机盾校验签章图片完整性失败";
        } else if (errorCode == 811011) {
            return "手机盾系统异常";
        } else if (errorCode == 811014) {
            return "手机盾请求参数为空";
        } else if (errorCode == 811015) {
            return "手机盾业务账号不存在";
        } else if (errorCode == 811016) {
            return "手机盾业务账号已激活";
        } else if (errorCode == 811017) {
            return "手机盾业务账号未激活";
        } else if (errorCode == 811018) {
            return "手机盾事件不存在或已失效";
        } else if (errorCode == 811019) {
            return "手机盾签名图片不存在";
        } else if (errorCode == 811020) {
            return "手机盾初始化PDF配置失败";
        } else if (errorCode == 811021) {
            return "手机盾签章口令错误";
        } else if (errorCode == 811022) {
            return "手机盾待签名PDF文件不存在";
        } else if (errorCode == 811023) {
            return "手机盾电子签章服务异常";
        } else if (errorCode == 811024) {
            return "手机盾密钥协同生成失败";
        } else if (errorCode == 811025) {
            return "手机盾密钥协同计算失败";
        } else if (errorCode == 811026) {
            return "手机盾用户生成证书失败";
        } else if (errorCode == 811027) {
            return "手机盾验证客户端签名失败";
        } else if (errorCode == 811028) {
            return "手机盾验证用户签名值失败";
        } else if (errorCode == 811029) {
            return "手机盾验证客户端设备信息失败";
        } else if (errorCode == 811030) {
            return "手机盾密钥口令密码已锁定";
        } else if (errorCode == 811031) {
            return "手机盾业务账号已停用";
        } else if (errorCode == 811032) {
            return "手机盾业务账号未使用证书";
        } else if (errorCode == 811033) {
            return "手机盾业务事件非法操作";
        } else if (errorCode == 811034) {
            return "手机盾业务账号证书已吊销";
        } else if (errorCode == 811035) {
            return "手机盾业务账号证书已过期";
        } else if (errorCode == 811036) {
            return "手机盾客户端身份校验失败";
        } else if (errorCode == 811037) {
            return "手机盾事件已失效";
        } else if (errorCode == 811038) {
            return "手机盾签批图片不存在";
        } else if (errorCode == 811039) {
            return "手机盾验证签名值失败";
        } else if (errorCode == 811040) {
            return "手机盾验证客户端签名失败";
        } else if (errorCode == 811041) {
            return "手机盾管理中心系统异常";
        } else if (errorCode == 811100) {
            return "手机盾企业账户不存在";
        } else if (errorCode == 811101) {
            return "手机盾企业证书已过期";
        } else if (errorCode == 811102) {
            return "手机盾企业操作员操作次数为0";
        } else if (errorCode == 811103) {
            return "手机盾企业操作员未在指定时间使用";
        } else if (errorCode == 811104) {
            return "手机盾企业管理员未授权账户使用";
        } else if (errorCode == 811105) {
            return "手机盾企业证书不存在";
        } else if (errorCode == 811200) {
            return "手机盾企业签章PDF关键字未找到";
        } else if (errorCode == 811201) {
            return "手机盾企业签章PDF关键字未定位";
        } else if (errorCode == 811202) {
            return "手机盾企业签章PDF位置横向超出页面范围";
        } else if (errorCode == 811203) {
            return "手机盾企业签章PDF位置纵向超出页面范围";
        } else if (errorCode == 811204) {
            return "手机盾企业签章关键字序号超出范围";
        }

        return "手机盾未知错误";
    }

    /**
     * 签名图片采集结果回调
     */
    @Override
    public void onImageResult(int type, byte[] signImg) {
        // A null image means collection failed and reports 160119. Set-image and user stamp, by
        // the passed type, or a current user PDF stamp operation upload the image through
        // saveSignImage, which continues the flow.
        if (signImg != null) {
            // 保存签批图片
            if (type == TYPE_SET_STAMP_IMG || type == TYPE_USER_STAMP
                    || currentOperation == TYPE_USER_PDF_STAMP) {
                saveSignImage(type, signImg);
            } else if (type == TYPE_USER_COMMENT) {
                // A comment image is only cached, not uploaded, because the comment content
                // request and verify request both carry it themselves.
                this.signImg = Codec.encode(signImg);
                requestQrContent(pendingData);
            }
        } else {
            dispatchResult(currentOperation, 160119, null, null, null);
        }
    }

    /**
     * Answers synchronously after network and configuration checks; the device id from config is
     * hashed before it reaches the caller.
     */
    protected void getDeviceId(OnGetDeviceIDResult listener) {
        currentOperation = TYPE_GET_DEVICE_ID;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onGetDeviceIDResult(160101, null);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onGetDeviceIDResult(result, null);
            return;
        }
        deviceKeyName = readKeyName();
        String deviceId = CryptoUtils.hash(config.getDeviceId());
        this.listener.onGetDeviceIDResult(0, deviceId);
    }

    /**
     * Synchronous check of local state only: network, key id, configuration, then checkKeyState;
     * no request is sent.
     */
    protected void getKeyState(String keyId, OnGetKeyStateResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_GET_KEY_STATE;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onGetKeyStateResult(160101);
            return;
        }
        if (ValidationUtils.isEmpty(keyId)) {
            this.listener.onGetKeyStateResult(160103);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onGetKeyStateResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        result = this.checkKeyState(deviceKeyName);
        if (result != 0) {
            this.listener.onGetKeyStateResult(result);
        } else {
            this.listener.onGetKeyStateResult(0);
        }
    }

    /**
     * The result comes from getStampImage's handlers, which return the decoded bytes when the
     * operation is TYPE_GET_STAMP_IMG.
     */
    protected void getStampImg(String keyId, OnGetStampImgResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_GET_STAMP_IMG;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onGetStampImgResult(160101, null);
            return;
        }
        if (ValidationUtils.isEmpty(keyId)) {
            this.listener.onGetStampImgResult(160103, null);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onGetStampImgResult(result, null);
            return;
        }
        deviceKeyName = readKeyName();
        // 获取签章图片
        getStampImage();
    }

    /**
     * Locks the key on the server. There is no network pre-check here, so an unreachable server
     * shows up as 135007 from lockKey.
     */
    protected void modify(String keyId, OnModifyResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_MODIFY;
        this.listener = listener;
        if (ValidationUtils.isEmpty(keyId)) {
            this.listener.onModifyResult(160103);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onModifyResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        result = this.checkKeyState(deviceKeyName);
        if (result != 0) {
            this.listener.onModifyResult(result);
            return;
        }
        // 给后台提交数据，锁定信息
        lockKey(keyId);
    }

    /**
     * Activation without a factor: it refuses with 160106 when checkKeyState finds the key
     * present, and otherwise writes key data; phoneKey keeps whatever an earlier call set, or
     * null.
     */
    protected void activate(String keyId, OnResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_ACTIVATE;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onActivateResult(160101);
            return;
        }
        if (ValidationUtils.isEmpty(keyId)) {
            this.listener.onActivateResult(160103);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onActivateResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        result = this.checkKeyState(deviceKeyName);
        if (result == 0) {
            this.listener.onActivateResult(160106);
            return;
        }
        readyDevice();
    }

    /**
     * Opens the signature board with TYPE_SET_STAMP_IMG in the bundle; the collected image returns
     * through onImageResult and saveSignImage reports the upload result.
     */
    protected void setStampImg(String keyId, OnSetStampImgResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_SET_STAMP_IMG;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onSetStampImgResult(160101, null);
            return;
        }
        if (ValidationUtils.isEmpty(keyId)) {
            this.listener.onSetStampImgResult(160103, null);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onSetStampImgResult(result, null);
            return;
        }
        deviceKeyName = readKeyName();
        ActivityBridge.getInstance().setApi(this);
        Intent intent = new Intent(context, CollectionSignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("signColor", configs.getSignBrushColor());
        bundle.putInt("type", currentOperation);
        bundle.putInt("signBoardHeight", configs.getSignBoardHeight());
        bundle.putInt("signBoardWidth", configs.getSignBoardWidth());
        bundle.putInt("orientation", configs.getSignBoardOrientation());
        intent.putExtra("signBoard", bundle);
        ((Activity) context).startActivityForResult(intent, 1010);
    }

    /**
     * Decrypts the scanned value with the stored scan secret into the event id and fetches its
     * challenge; an empty result gives 160111 and any exception 160102. The other company entry
     * points, userLogin, userSign, userUpdate and userPdfStampP7 follow this same pattern with
     * their own operation id.
     */
    protected void companyLogin(String keyId, String hiddenValue, OnCompanyLoginResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_COMPANY_LOGIN;
        this.listener = listener;
        String SCAN_SECRET;
        byte[] secret;
        int result = checkAll(keyId, hiddenValue, configs);
        if (result != 0) {
            this.listener.onCompanyLoginResult(result, null);
            return;
        }
        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onCompanyLoginResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onCompanyLoginResult(160102, null);
        }
    }

    /**
     * Same pattern as companyLogin; the challenge must be QR_TYPE_COMPANY_PDF_STAMP_P7, and the
     * stamp PIN is asked for before the verify request.
     */
    protected void companyPdfStampP7(String keyId2, String hiddenValue, OnCompanyPDFStampP7Result listener) {
        this.keyId = keyId2;
        currentOperation = TYPE_COMPANY_PDF_STAMP_P7;
        this.listener = listener;
        byte[] secret;
        String SCAN_SECRET;
        int result = checkAll(keyId2, hiddenValue, configs);
        if (result != 0) {
            this.listener.onCompanyPDFStampP7Result(result, null);
            return;
        }

        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onCompanyPDFStampP7Result(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onCompanyPDFStampP7Result(160102, null);
        }
    }

    /**
     * Same pattern as companyLogin; the challenge must be QR_TYPE_COMPANY_PDF_STAMP, and
     * dispatchResult hands its caller the accToken field of the response.
     */
    protected void companyPdfStamp(String keyId2, String hiddenValue, OnCompanyPDFStampResult listener) {
        this.keyId = keyId2;
        currentOperation = TYPE_COMPANY_PDF_STAMP;
        this.listener = listener;
        byte[] secret;
        String SCAN_SECRET;
        int result = checkAll(keyId2, hiddenValue, configs);
        if (result != 0) {
            this.listener.onCompanyPDFStampResult(result, null);
            return;
        }

        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onCompanyPDFStampResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onCompanyPDFStampResult(160102, null);
        }
    }

    /**
     * Same pattern as companyLogin; the challenge must be QR_TYPE_COMPANY_SIGN, and the
     * stampResult field reaches onCompanySignResult.
     */
    protected void companySign(String keyId2, String hiddenValue, OnCompanySignResult result) {
        this.keyId = keyId2;
        currentOperation = TYPE_COMPANY_SIGN;
        this.listener = result;
        byte[] secret;
        String SCAN_SECRET;
        int code = checkAll(keyId2, hiddenValue, configs);
        if (code != 0) {
            this.listener.onCompanySignResult(code, null);
            return;
        }

        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onCompanySignResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onCompanySignResult(160102, null);
        }
    }

    /**
     * Same pattern as companyLogin; the challenge must be QR_TYPE_COMPANY_STAMP, and the
     * stampResult field reaches onCompanyStampResult.
     */
    protected void companyStamp(String keyId2, String hiddenValue, OnCompanyStampResult result) {
        this.keyId = keyId2;
        currentOperation = TYPE_COMPANY_STAMP;
        this.listener = result;
        byte[] secret;
        String SCAN_SECRET;
        int code = checkAll(keyId2, hiddenValue, configs);
        if (code != 0) {
            this.listener.onCompanyStampResult(code, null);
            return;
        }

        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onCompanyStampResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onCompanyStampResult(160102, null);
        }
    }

    /**
     * Produces the change image on a device whose key is present, as checkAll requires: the
     * challenge must be a change challenge, and onSignData turns the signature into the encrypted
     * content that userChange decrypts.
     */
    protected void genChangeImg(String keyId2, String content, OnGenChangeImgResult listener) {
        this.keyId = keyId2;
        currentOperation = TYPE_GEN_CHANGE_IMG;
        this.listener = listener;
        int code = checkAll(keyId2, content, configs);
        if (code != 0) {
            this.listener.onGenChangeImgResult(code, null);
            return;
        }
        try {
            String SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            byte[] secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onGenChangeImgResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onGenChangeImgResult(160102, null);
        }
    }

    /**
     * Like the two-argument activate, but first stores the factor in phoneKey, which onInitResult
     * sends through sendRegisterCommon; an empty factor gives 160224 before the configuration
     * check.
     */
    protected void activate(String keyId, String key, OnResult listener) {
        this.keyId = keyId;
        phoneKey = key;
        currentOperation = TYPE_ACTIVATE;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onActivateResult(160101);
            return;
        }
        if (ValidationUtils.isEmpty(keyId)) {
            this.listener.onActivateResult(160103);
            return;
        }
        if (ValidationUtils.isEmpty(key)) {
            this.listener.onActivateResult(160224);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onActivateResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        result = this.checkKeyState(deviceKeyName);
        if (result == 0) {
            this.listener.onActivateResult(160106);
            return;
        }
        readyDevice();
    }

    /**
     * Takes over a key from change content. An empty keyId accepts whatever key id the content
     * carries, while a different non-empty one gives 160128; the content's key id then becomes the
     * current one, the key is written under the switched name, and onInitResult continues with
     * changeContent.
     */
    protected void userChange(final String keyId, String content, OnUserChangeResult listener) {
        currentOperation = TYPE_USER_CHANGE;
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable((Activity) context)) {
            this.listener.onUserChangeResult(160101);
            return;
        }
        if (ValidationUtils.isEmpty(content)) {
            this.listener.onUserChangeResult(160104);
            return;
        }
        int result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onUserChangeResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        byte[] secret;
        try {
            // This decrypt uses the scan secret's UTF-8 bytes and rejects only a null result, not
            // an empty one.
            secret = CryptoUtils.decrypt(Codec.decode(content), storage.get("STORE_KEY_SCAN_SECRET").getBytes("UTF-8"));
            if (secret == null) {
                this.listener.onUserChangeResult(160111);
                return;
            } else {
                changeContent = JsonUtils.fromJson(new String(secret, "UTF-8"), ChangeQRCodeContent.class);
                // A null keyId makes equals throw here, which ends in the catch with 160102.
                if (!"".equals(keyId) && !keyId.equals(changeContent.keyId)) {
                    this.listener.onUserChangeResult(160128);
                    return;
                }
                this.keyId = changeContent.keyId;
                deviceKeyName = readKeyName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserChangeResult(160102);
            return;
        }
        // The name is resolved again from the content's key id before readKeyNameAndStore switches
        // it.
        readKeyNameAndStore();
    }

    /**
     * Collects a comment image before any request: the decrypted event id waits in pendingData,
     * and onImageResult caches the image and then calls requestQrContent.
     */
    protected void userComment(String keyId, String content, OnUserCommentResult result) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_COMMENT;
        this.listener = result;
        int code = checkAll(keyId, content, configs);
        if (code != 0) {
            this.listener.onUserCommentResult(code, null);
            return;
        }
        //获取图片
        byte[] secret;
        try {
            String SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onUserCommentResult(160111, null);
                return;
            }
            pendingData = new String(secret);
            ActivityBridge.getInstance().setApi(this);
            Intent intent = new Intent(context, CollectionSignActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("signColor", configs.getSignBrushColor());
            bundle.putInt("type", currentOperation);
            bundle.putInt("signBoardHeight", configs.getSignBoardHeight());
            bundle.putInt("signBoardWidth", configs.getSignBoardWidth());
            bundle.putInt("orientation", configs.getSignBoardOrientation());
            intent.putExtra("signBoard", bundle);
            ((Activity) context).startActivityForResult(intent, 1010);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserCommentResult(160102, null);
        }
    }

    /**
     * Performs no key-present check; the reset path in requestQrContent writes a new key through
     * storeKey. The challenge must be a fast-reset challenge.
     */
    protected void userFastReset(String keyId, String content, OnUserFastResetResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_FAST_RESET;
        this.listener = listener;
        int result = this.checkParams(keyId, content);
        if (result != 0) {
            this.listener.onUserFastResetResult(result);
            return;
        }
        result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onUserFastResetResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        //处理请求
        try {
            String SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            byte[] secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (secret == null || secret.length <= 0) {
                this.listener.onUserFastResetResult(160111);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserFastResetResult(160102);
        }
    }

    /**
     * Same pattern as companyLogin; the accToken of the verify response is what onUserLoginResult
     * receives.
     */
    protected void userLogin(String keyId, String content, OnUserLoginResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_LOGIN;
        this.listener = listener;
        int result = checkAll(keyId, content, configs);
        if (result != 0) {
            this.listener.onUserLoginResult(result, null);
            return;
        }

        byte[] secret;
        String SCAN_SECRET;
        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onUserLoginResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserLoginResult(160102, null);
        }
    }

    /**
     * Same pattern as companyLogin; unlike userPdfStamp no signature image is fetched first for
     * this P7 variant.
     */
    protected void userPdfStampP7(String keyId, String hiddenValue, OnUserPDFStampP7Result listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_PDF_STAMP_P7;
        this.listener = listener;
        String SCAN_SECRET;
        byte[] secret;
        int code = checkAll(keyId, hiddenValue, configs);
        if (code != 0) {
            this.listener.onUserPDFStampP7Result(code, null);
            return;
        }

        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onUserPDFStampP7Result(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserPDFStampP7Result(160102, null);
        }
    }

    /**
     * Needs a stored signature image first: pendingData holds the event id while getStampImage
     * verifies or collects the image, and the challenge is requested only after that.
     */
    protected void userPdfStamp(String keyId, String hiddenValue, OnUserPDFStampResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_PDF_STAMP;
        this.listener = listener;
        byte[] info;
        String SCAN_SECRET;
        int code = checkAll(keyId, hiddenValue, configs);
        if (code != 0) {
            this.listener.onUserPDFStampResult(code, null);
            return;
        }

        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            info = CryptoUtils.decrypt(Codec.decode(hiddenValue), SCAN_SECRET.getBytes());
            if (info == null || info.length == 0) {
                this.listener.onUserPDFStampResult(160111, null);
                return;
            }
            pendingData = new String(info);
            getStampImage();
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserPDFStampResult(160102, null);
        }
    }

    protected void userReset(String keyId, String content, OnUserResetResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_RESET;
        this.listener = listener;
        int result = this.checkParams(keyId, content);
        if (result != 0) {
            this.listener.onUserResetResult(result);
            return;
        }
        result = this.checkConfig(configs);
        if (result != 0) {
            this.listener.onUserResetResult(result);
            return;
        }
        deviceKeyName = readKeyName();
        try {
            byte[] secret;
            // Content of 10 or more characters is decrypted first; shorter content is used as the
            // event id directly. For example a 6-character value goes straight to
            // requestQrContent, while a 40-character one must decrypt to a non-empty result or
            // 160111 is reported.
            if (content.length() >= 10) {
                String SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
                secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
                if (secret == null || secret.length <= 0) {
                    this.listener.onUserResetResult(160111);
                    return;
                }
                content = new String(secret);
            }
            requestQrContent(content);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserResetResult(160102);
        }
    }

    /**
     * Same pattern as companyLogin; the stampResult of the verify response reaches
     * onUserSignResult.
     */
    protected void userSign(String keyId, String content, OnUserSignResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_SIGN;
        this.listener = listener;
        int result = checkAll(keyId, content, configs);
        if (result != 0) {
            this.listener.onUserSignResult(result, null);
            return;
        }

        byte[] secret;
        String SCAN_SECRET;
        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onUserSignResult(160111, null);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserSignResult(160102, null);
        }
    }

    /**
     * Same image-first flow as userPdfStamp, with TYPE_USER_STAMP as the operation and
     * onUserStampResult receiving stampResult.
     */
    protected void userStamp(String keyId, String content, OnUserStampResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_STAMP;
        this.listener = listener;
        int code = checkAll(keyId, content, configs);
        if (code != 0) {
            this.listener.onUserStampResult(code, null);
            return;
        }

        byte[] info;
        String SCAN_SECRET;
        try {
            SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            info = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (info == null || info.length == 0) {
                this.listener.onUserStampResult(160111, null);
                return;
            }
            pendingData = new String(info);
            getStampImage();
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserStampResult(160102, null);
        }
    }

    /**
     * Starts a password update: after the challenge, onSignData co-signs with the current key and
     * starts a new key exchange whose result arrives through updateKey.
     */
    protected void userUpdate(String keyId, String content, OnUserUpdateResult listener) {
        this.keyId = keyId;
        currentOperation = TYPE_USER_UPDATE;
        this.listener = listener;
        int result = checkAll(keyId, content, configs);
        if (result != 0) {
            this.listener.onUserUpdateResult(result);
            return;
        }
        //处理请求
        try {
            String SCAN_SECRET = storage.get("STORE_KEY_SCAN_SECRET");
            byte[] secret = CryptoUtils.decrypt(Codec.decode(content), SCAN_SECRET.getBytes());
            if (secret == null || secret.length == 0) {
                this.listener.onUserUpdateResult(160111);
                return;
            }
            requestQrContent(new String(secret));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onUserUpdateResult(160102);
        }
    }

    /**
     * Both this method and clearKey delegate to keyStore, so they throw NullPointerException after
     * release.
     */
    protected boolean isKeyReady() {
        return this.keyStore.isReady();
    }

    protected void clearKey() {
        this.keyStore.reset();
    }

    /**
     * Drops the references to context, storage, keyStore, configs and the per-operation data;
     * fingerStatus, randomBytes, phoneKey and version are kept. Afterwards dispatchResult delivers
     * nothing, and methods that reach storage, keyStore or configs throw NullPointerException.
     */
    protected void release() {
        this.storage = null;
        this.keyStore = null;
        this.config = null;
        this.qrCodeContent = null;
        this.changeContent = null;
        this.updateReq = null;
        this.signImg = null;
        this.deviceKeyName = null;
        this.keyId = null;
        this.context = null;
        this.listener = null;
        this.configs = null;
        this.pendingData = null;
    }

    /**
     * Returns null when SdkEnvironment throws, after printing the exception.
     */
    protected String getDeviceInfo() {
        try {
            return SdkEnvironment.getInstance().getDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
