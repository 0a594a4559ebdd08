package com.ralvetix.etning.network.quaberen

import java.io.IOException

/**
 * 第三方专辑接口返回的错误。它在 OkHttp 拦截器里抛出，所以是 IOException，才能到达调用方的协程
 */
class QuabeRenApiException(val code: Int, override val message: String) : IOException(message)
