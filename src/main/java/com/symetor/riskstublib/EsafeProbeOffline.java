/*
 * Collects offline root and emulator risk results from RiskStubAPI into one JSON object that
 * starts with every flag at 0 and udid empty. openRiskManger registers the callback for ROOT and
 * EMULATOR, starts the offline service with the given context and no start delay, and stores the
 * udid. When a result arrives with credibility of at least 0.8, the callback sets the matching
 * flag to 1 and forwards "1" to the optional RiskStubInterface. getRiskResult hands out the live
 * object, so later callbacks change what callers already hold.
 */
package com.symetor.riskstublib;

import android.content.Context;

import com.bangcle.everisk00.core.OfflineCallBack;
import com.bangcle.everisk00.core.OfflineType;
import com.bangcle.everisk00.core.RiskStubAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线风险探针
 */
public class EsafeProbeOffline {
    private static EsafeProbeOffline mEsafeProbe;
    /**
     * Set only by the two-argument openRiskManger. While it is null, callbacks update the JSON
     * object alone.
     */
    private RiskStubInterface riskStubInterface;
    //授权集合
    private String[] reqPermissions = new String[]{};
    //回调
    private OfflineCallBack callBack = new OfflineCallBack() {
        @Override
        public void onResult(OfflineType type, Object object) {
            switch (type) {
                case ROOT:
                    try {
                        // Example: credibility 0.85 sets "root" to 1, while 0.79 or a missing
                        // field leaves it at 0. A flag is never reset to 0 once set.
                        if (checkCredibility(object, 0.8)) {
                            if(null != riskStubInterface){
                                riskStubInterface.setCallback("root", "1");
                            }
                            jsonObject.put("root", 1);
                        }
                    } catch (JSONException jsonException) {
                    }
                    break;
                case EMULATOR:
                    try {
                        if (checkCredibility(object, 0.8)) {
                            if(null != riskStubInterface){
                                riskStubInterface.setCallback("emulator", "1");
                            }
                            jsonObject.put("emulator", 1);
                        }
                    } catch (JSONException jsonException) {
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Within this class only "root", "emulator" and "udid" change after construction. The other
     * keys keep the 0 written here.
     */
    private JSONObject jsonObject;

    private EsafeProbeOffline() {
        jsonObject = new JSONObject();
        try {
            jsonObject.put("root", 0);
            jsonObject.put("riskFrame", 0);
            jsonObject.put("riskEnv", 0);
            jsonObject.put("emulator", 0);
            jsonObject.put("multiOpen", 0);
            jsonObject.put("inject", 0);
            jsonObject.put("debug", 0);
            jsonObject.put("devicesReuse", 0);
            jsonObject.put("https", 0);
            jsonObject.put("httpProxy", 0);
            jsonObject.put("udid", "");
        } catch (JSONException e) {
        }

    }

    /**
     * Returns true only when object is a JSONObject whose "credibility" reads as a double of at
     * least number. A missing or non-numeric field makes getDouble throw JSONException, which
     * falls through to false. The cast sits inside the try, but the catch covers JSONException
     * only.
     */
    private boolean checkCredibility(Object object, double number) {
        if (object == null) {
            return false;
        }

        try {
            JSONObject reason = (JSONObject) object;
            double credibility = reason.getDouble("credibility");
            if (credibility >= number) {
                return true;
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static EsafeProbeOffline getInstance() {
        if (mEsafeProbe == null) {
            mEsafeProbe = new EsafeProbeOffline();
        }
        return mEsafeProbe;

    }

    /**
     * Writes under the key prefixed with "testJSON-", so it never overwrites a result flag.
     */
    private void testJSON(String key, Object value) {
        try {
            jsonObject.put("testJSON-" + key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the same object the callback writes into, not a snapshot.
     */
    public JSONObject getRiskResult() {
        return this.jsonObject;
    }

    public boolean openRiskManger(Context ctx, RiskStubInterface stubInterface) {
        this.riskStubInterface = stubInterface;
        return  openRiskManger(ctx);
    }

    /**
     * The same callback object handles both types, and its switch tells them apart.
     */
    public void regCallback(){
        RiskStubAPI.registerOfflineService(callBack, OfflineType.ROOT);
        RiskStubAPI.registerOfflineService(callBack, OfflineType.EMULATOR);
    }
    /**
     * 初始化
     *
     * @param ctx
     * @return 初始化是否成功
     */

    public boolean openRiskManger(Context ctx) {

        // The callback is registered before the service is initialised.
        regCallback();
        HashMap<RiskStubAPI.Param, Object> map = new HashMap<>();
        map.put(RiskStubAPI.Param.CONTEXT, ctx);
        map.put(RiskStubAPI.Param.START_DELAY,0);
        boolean offlectRE = RiskStubAPI.initOfflineBangcleEverisk(map);
        try {
            // A failure to read the udid is swallowed, leaving "udid" as the empty string without
            // affecting the returned init result.
            String udid = RiskStubAPI.getEveriskUdid();
            jsonObject.put("udid", udid);
        } catch (Exception e) {
        }
        return offlectRE;
    }
}
