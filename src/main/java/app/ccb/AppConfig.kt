package app.ccb

/**
 * CCB应用配置类
 */
object AppConfig {
    // 应用ID
    const val appId = "YOUR_APP_ID"
    
    // CCB应用公钥
    const val publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAx8Vf6hpebk/l0L4js9qGHz7kXBls0Jt2viCAh/qUar2cZtmmFHBmlpgcAibNMZiO1wZrQowB11ZfcnN9Y7KJ+SJeGewWH8Gq8rka4p4td6IOJKlD+7UVwVe8WX60baENRz4DF4veqkVfy+3my82JG4RiVCRGVjV554NrJcriDAJjyNx3zdbw1jVA/WQ+ppq4Q/mWLfXz+Ym4trtAxZ/Xq5DYbWzel2IzliIEH//EuEI0ZsskobR0B5xG2VRAvSN6PGsuES2l8CNfY5kDEg2xu+0v6KKiWqBBemx5M1jE4zR9ejT+FbCRZb/dkIXpQRGdXcqW1QSZOTzJsm3ApZBIVwIDAQAB"
    
    // 应用地址
    const val baseUrl = "http://pay.example"
    
    // 商户编号
    const val merchantCode = "YOUR_MERCHANT_CODE"
    
    // 加密数据 - 全局加密数据
    const val encryptedData = "8PPrlOYWm4b/JAx2cGVhkpJgOHGRrPn/h+g1yOyqLgSrWCu/Kv5CHkvLHhOblXJCgbr44/Y6SNJSKiUVKA57XCVvVCN7/9+wn5ARYZDKJtYUYQSmt3D4FAw6s4YRviEtIfadi4BR1Ts6VGy4sj9fcSs75H5Zt8gG1FR3suHHxbaVizacgpvmoVddb7f4KTlzKw9+CXRVdZxgDpqZJIV5o9CnDc765m2LWXRDPl5cPAEoFXGbkoJKTFHemHu02XqaTkKbUJCuAw8C73RW8d/WXvE0jS4PLX50Udzxu7FofWAeKFGMTnH8GSeDGmMR4UWQtfsdJXN8xryh/6JezpDQKY770UFFZ/o6/tfCUsJBm0i+boeYEvHLDX+pQuSowFtKTcTUgGg/NK4eo40LtlT6Cke+8FHuQ+exl+ZSWRyjTqfJSVRal1XutfaQ8A+mbuk3ZhlCbJQULkssF2c7BiJ6yi3gTNPU9X5y4diY5Fgb3ICtC/7bkZvlA2t01VADGqAVpeyFWgQr+ls0t4VaN7hWH/la23X8zCiYPxFMbZfbRxNV+g+HzFk6MZUcAYO57gRArNM5j0d4bvbv8eJmmfnyK5yYE0OLY+peuHDwvhUcXKiMBAf/hg6Ts7ixk3W1jOibVS3Uz7gRoWBphG3X49SWUiy4lydBCqLz5pGM8ZruFt0xaX+L94zJcpUd6Wnm77NmQeKFq0iWUVh6fawh9Otav/rWZvWuAuJH8yhS+/WoCXAv2LmL8QvyPMtz6VA7mFznoA3IHbKUpBlFCj/q/LLW74HomRsFc3GwLW/aMpdztMZCu6aRI+U3eEi5lfDUhsoofkSn7fszlhLBKoan5Pz/U2sbzDbKapIY6xpUqxk61AB2XQsKoUcxEtsNqdjOD/j5gc6RNFjYRidEfn769B940Hqjy2IT2MfDWFi7joAsR9QdOfKFIsRYoRU6DC++9s1ute1vVAsGyXpZt5Xe5rUmLQ13oueT8m0ZfhXQA1niQW5X7xyF6dRQ2uEeOHCS0JrEGyGRYPBP5PPOA2x4j+VKKNbltW/AhRh6lKgpjPg/DvDkqj8CSWn80qVT9VWdOOBZ/0VnKeZwzL1ziGtaydn9cZZwVjGzhvRJ3HRqLqYGRHCaftTkrM1Y/1r3wkUoPWBp7/jdD7hexJrhxDI94ce6AgNnCtglqkhNLT2Yc6RaytRHeNrEVuMCHWjjulujE5hDPwcx7kJeSuuWUQjG8xrZpw3Eo+AaZOvZZEi+8ya4an5yWGT/FQi2DuFMc45m5OX3/2AR26u3voLdono3yI7rWZEstzJy2VAVzgTG7Lr16EMwuegtqZTsw8ZGcqQ6qFTk"

    // 收费服务编号
    const val serviceCode = "YOUR_SERVICE_CODE"
    
    // 刷脸签约产品编码
    const val faceProductCode = "YOUR_FACE_PRODUCT_CODE"
    
    // 建行加密配置参数
    const val encryptedConfig = "zFQQNLRW9JWKfd6rfCISuaiNP4LX77avFDKkFlr9/WOc0d3INORqJhAkpG//dhXFALP5VrYs5zBeRthAYdfa3JqKgXoNstVzxmqfmwMUcbcZgZjp6ysd4MJPTsU6KMu5Pf8ewuVKdoqX85su7jU/2ITaIZHXDjFtkX1cbTDBbHhGTLgPzYRugXOIBzIIO9gLST0N1hqoWdN7jxN5cDaSGFxSwVgLWMNemCxuVA6xZsOfvjHkGD4MJQKAcIGcg2MugItl02wqOnUQ2hJlaKOI+YtthsyAxWoIUu4Rn9tTxjakS0xvI4rWWzqgXm/agr/hTqHk1xVrnl85z37RIUpjTIq31z2p3zpZmfiRdluRli0="

    // CCB返回数据验签公钥
    const val signPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgQ6fYsQ+KBx4wVGbsGV1uaCLpZaLMUZRoawliWrUsW59DbIRhq600LOsV5/ogW7M4ZM9wEu2mXyPVP+QOgu1a0liCxfyvpue4F10TDBmCRO3OAE8rq3TkHS+cl1Q1XUSUkzr8jXLesEcaUZY91EUCI6PfAi9B9IRmPN6zB4kNw+6oLoJXAcr/vMOkWlFBchWRKa1PCYVTVEGEKiiHURfPan7VJ1KvlLmp5IPquF58OfspZWlAxrcZWDCqYnywuPhyF3s3kF3pKV4vF6LReVwA1VmZjP86PwvKn3BuEnie0PD79rws1IkIGclXR6MSFgIhLaLQFLNS/unSYADm/jQ2QIDAQAB"

    // CCB API地址
    const val apiUrl = "https://open.symetor.com/api/andriod/"
}
