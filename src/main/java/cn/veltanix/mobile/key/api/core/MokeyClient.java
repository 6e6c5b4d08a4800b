/*
 * Implements KeyApi by checking the device environment first and then forwarding each key
 * operation to a single internal core controller. The constructor runs isSafeEnvironment and
 * throws a RuntimeException when it fails, so every constructed instance has a controller. Each
 * forwarding method passes its arguments through unchanged and returns the controller's result as
 * is. The class also publishes the warning texts shown by the check, plus SUCCESS and a set of
 * numeric error constants.
 */
package cn.veltanix.mobile.key.api.core;

import android.content.Context;
import android.widget.Toast;

import cn.veltanix.mobile.key.api.contract.KeyApi;
import cn.veltanix.mobile.key.api.contract.KeyCallback;
import cn.veltanix.mobile.key.api.env.EnvChecker;

/**
 * 接入类<br/>
 */
public class MokeyClient implements KeyApi

{
    /**
     * Assigned only in the constructor, after the environment check; every forwarding method calls
     * through it.
     */
    private core kController;

    /**
     * The toast texts chosen by isSafeEnvironment: FIRST when the device check fails and THIRD
     * when the runtime check fails.
     */
    public static final String UNSAFE_ENV_WARNING_FIRST = "不安全的设备环境:01";

    public static final String UNSAFE_ENV_WARNING_SECOND = "不安全的设备环境:02";

    public static final String UNSAFE_ENV_WARNING_THIRD = "不安全的设备环境:03";

    /**
     * In each error constant below, the name and the value carry the same number, so a code can be
     * matched directly against its int value.
     */
    public static final int SUCCESS = 0;

    public static final int ERROR_135001 = 135001;

    public static final int ERROR_135002 = 135002;

    public static final int ERROR_135003 = 135003;

    public static final int ERROR_135004 = 135004;

    public static final int ERROR_135005 = 135005;

    public static final int ERROR_135006 = 135006;

    public static final int ERROR_135007 = 135007;

    public static final int ERROR_135100 = 135100;

    public static final int ERROR_135101 = 135101;

    public static final int ERROR_135102 = 135102;

    public static final int ERROR_135103 = 135103;

    public static final int ERROR_135104 = 135104;

    public static final int ERROR_135105 = 135105;

    public static final int ERROR_135106 = 135106;

    public static final int ERROR_135107 = 135107;

    public static final int ERROR_135108 = 135108;

    public static final int ERROR_135202 = 135202;

    public static final int ERROR_135203 = 135203;

    public static final int ERROR_135204 = 135204;

    public static final int ERROR_135205 = 135205;

    public static final int ERROR_135302 = 135302;

    public static final int ERROR_135303 = 135303;

    public static final int ERROR_135304 = 135304;

    public static final int ERROR_135305 = 135305;

    public static final int ERROR_135306 = 135306;

    public static final int ERROR_135307 = 135307;

    public static final int ERROR_135308 = 135308;

    public static final int ERROR_135401 = 135401;

    public static final int ERROR_135402 = 135402;

    public static final int ERROR_135403 = 135403;

    public static final int ERROR_135404 = 135404;

    public static final int ERROR_135405 = 135405;

    public static final int ERROR_135502 = 135502;

    public static final int ERROR_135503 = 135503;

    public static final int ERROR_135504 = 135504;

    public static final int ERROR_135505 = 135505;

    public static final int ERROR_135506 = 135506;

    public static final int ERROR_135507 = 135507;

    public static final int ERROR_135508 = 135508;

    public static final int ERROR_135509 = 135509;

    public static final int ERROR_135510 = 135510;

    public static final int ERROR_135601 = 135601;

    public static final int ERROR_135602 = 135602;

    public static final int ERROR_135603 = 135603;

    public static final int ERROR_135604 = 135604;

    public static final int ERROR_135605 = 135605;

    public static final int ERROR_135606 = 135606;

    public static final int ERROR_135607 = 135607;

    public static final int ERROR_135608 = 135608;

    public static final int ERROR_135609 = 135609;

    public static final int ERROR_135701 = 135701;

    /**
     * 接入层初始化，环境不安全时抛出异常<br/>
     */
    public MokeyClient(Context context, KeyConfig config) {
        // The check shows its toast before returning false, so the user sees the warning while the
        // caller receives the exception.
        if (!isSafeEnvironment(context)) {
            throw new RuntimeException("非安全环境,不再进行MOKEY初始化");
        }
        // Reached only after the check passes, so the controller is never built in an environment
        // the check rejects.
        kController = new core(context, config);
    }

    /**
     * descri:检查运行环境是否安全，不安全时弹出提示
     */
    public static boolean isSafeEnvironment(Context context) {
        //初始化检测
        EnvChecker.init(context);
        //根据检测结果，认定环境是否安全
        final boolean notSafe = EnvChecker.isEnvironmentUnsafe();

        // EnvChecker.init has already run before both queries. The runtime result is computed even
        // when the device check decides the outcome.
        String failStr = null;
        // The device check takes priority: if both checks fail, only the FIRST text is shown.
        if (EnvChecker.isDeviceUnsafe(context)) {
            //设备环境不安全
            failStr = UNSAFE_ENV_WARNING_FIRST;
        } else if (notSafe) {
            //运行环境不安全
            failStr = UNSAFE_ENV_WARNING_THIRD;
        }
        // Returns false exactly when one warning was chosen, so each failed call shows a single
        // toast.
        if (failStr != null) {
            Toast.makeText(context, failStr, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * release：释放资源
     */
    @Override
    public void release() {
        // Forwarded directly; the shown code never clears kController, so it is not set to null
        // here.
        kController.release();
    }

    /**
     * setCallback:设置回调. <br/>
     */
    @Override
    public void setCallback(KeyCallback listener) {
        kController.setCallback(listener);
    }

    /**
     * writeData:写入数据.
     */
    @Override
    public void writeData(String alias, int remainTime, byte[] rootKey) {
        // remainTime is passed unchanged to the controller; no range is checked at this level.
        kController.writeData(alias, remainTime, rootKey);
    }

    /**
     * saveKey:保存密钥. <br/>
     */
    @Override
    public void saveKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas) {
        kController.saveKey(aliasRootKey, aliasKey, keyDatas);
    }

    /**
     * verifyItem:检测是否有效
     */
    @Override
    public boolean verifyItem(String alias, int remainTime) {
        // Returns the controller's answer as is, with no added check.
        return kController.verifyItem(alias, remainTime);
    }

    /**
     * loadData:加载数据.
     */
    @Override
    public byte[] loadData(String alias) {
        return kController.loadData(alias);
    }

    /**
     * processData:处理数据. <br/>
     */
    @Override
    public byte[] processData(String aliasKey, byte[] source) {
        return kController.processData(aliasKey, source);
    }

    /**
     * removeKey:移除密钥. <br/>
     */
    @Override
    public void removeKey(String aliasKey) {
        kController.removeKey(aliasKey);
    }

    /**
     * isReady：检测是否就绪
     */
    public boolean isReady() {
        // Has no @Override, so unlike the KeyApi methods it is reachable only through a
        // MokeyClient reference.
        return kController.isReady();
    }

    /**
     * verifyKey:验证密钥. <br/>
     */
    @Override
    public boolean verifyKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas) {
        return kController.verifyKey(aliasRootKey, aliasKey, keyDatas);
    }

    /**
     * reset：清除资源
     */
    public void reset() {
        // Like isReady, this is not a KeyApi override and needs a MokeyClient reference to call.
        kController.reset();
    }

    /**
     * clearKey:清除密钥. <br/>
     */
    @Override
    public void clearKey(String aliasKey) {
        kController.clearKey(aliasKey);
    }

    /**
     * updateKey:更新密钥. <br/>
     */
    @Override
    public void updateKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas) {
        kController.updateKey(aliasRootKey, aliasKey, keyDatas);
    }

    /**
     * hasKey:是否存在密钥. <br/>
     */
    @Override
    public boolean hasKey(String alias) {
        // Forwards to the controller and returns its result unchanged.
        return kController.hasKey(alias);
    }
}
