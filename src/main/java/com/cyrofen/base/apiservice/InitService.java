package com.cyrofen.base.apiservice;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.user.FindPwdEntity;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;

/** Start-up settings requests. */
public interface InitService {

    /** Scheme white list and partner domains needing consent. */
    @GET("init/index")
    Observable<BaseEntity<InitIndexEntity>> getInitIndex();

    /** The server-driven base settings, read key by key by BaseSettingUtils. */
    @GET("init/base-setting")
    Call<BaseEntity<JSONObject>> getBaseSetting();

    /** How a forgotten password can be recovered. */
    @GET("init/find-pwd")
    Call<BaseEntity<FindPwdEntity>> findPwd();
}
