/*
 * Exposes each AppConfig constant through a getter that returns it unchanged, so callers read the
 * app ID, keys, URLs and merchant, service and product codes through one object.
 */
package app.ccb

/**
 * AppConfig访问器
 */
object AppConfigAccessor {
    fun getAppId(): String = AppConfig.appId
    
    fun getPublicKey(): String = AppConfig.publicKey
    
    fun getBaseUrl(): String = AppConfig.baseUrl
    
    fun getMerchantCode(): String = AppConfig.merchantCode
    
    fun getEncryptedData(): String = AppConfig.encryptedData
    
    fun getServiceCode(): String = AppConfig.serviceCode
    
    fun getFaceProductCode(): String = AppConfig.faceProductCode
    
    fun getEncryptedConfig(): String = AppConfig.encryptedConfig
    
    fun getSignPublicKey(): String = AppConfig.signPublicKey
    
    fun getApiUrl(): String = AppConfig.apiUrl


    /**
     * A compile-time constant fixed at false, declared beside the getters rather than in
     * AppConfig.
     */
    const val debugMode = false
}
