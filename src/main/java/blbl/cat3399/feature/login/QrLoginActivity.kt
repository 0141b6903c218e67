package blbl.cat3399.feature.login

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.feed.BiliApi
import app.focus.ToastUtils
import app.net.api.AppSession
import blbl.cat3399.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * QR sign-in: gets a login key and the URL a phone opens from the site, shows the URL as a QR code
 * and polls the key until the phone confirms it. The confirming answer sets the session cookies, which the
 * cookie store keeps; the screen then closes with RESULT_OK. An expired key is renewed with the
 * refresh button; cancelling ends the poll with the screen.
 */
class QrLoginActivity : AppCompatActivity() {
    private lateinit var qrImage: ImageView
    private lateinit var urlText: TextView
    private lateinit var statusText: TextView
    private lateinit var refreshButton: TextView
    private var pollJob: Job? = null

    /** The key being polled, null before the first one arrives. */
    @JvmField
    var loginKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_login)
        qrImage = findViewById<ImageView>(R.id.qr_image)!!
        urlText = findViewById<TextView>(R.id.qr_url)!!
        statusText = findViewById<TextView>(R.id.qr_status)!!
        refreshButton = findViewById<TextView>(R.id.qr_refresh)!!
        refreshButton.setOnClickListener { startLogin() }
        findViewById<TextView>(R.id.qr_cancel)!!.setOnClickListener {
            pollJob?.cancel()
            finish()
        }
        refreshButton.requestFocus()
        startLogin()
    }

    private fun startLogin() {
        pollJob?.cancel()
        pollJob = lifecycleScope.launch {
            statusText.text = "正在获取二维码…"
            val qr = try {
                BiliApi.qrLoginGenerate()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                AppLog.error("QrLogin", "generate failed", t)
                statusText.text = "获取二维码失败：" + (t.message ?: t.javaClass.simpleName)
                return@launch
            }
            loginKey = qr.key
            qrImage.setImageBitmap(qrCode(qr.url, qrImage.layoutParams.width))
            urlText.text = qr.url
            statusText.text = "请用手机扫码登录"
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                val code = try {
                    BiliApi.qrLoginPoll(qr.key)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    AppLog.warn("QrLogin", "poll failed", t)
                    statusText.text = "网络异常，正在重试…"
                    continue
                }
                when (code) {
                    0 -> {
                        AppSession.cookies.save(true)
                        AppLog.info("QrLogin", "login confirmed")
                        ToastUtils.showShortToast(this@QrLoginActivity, "登录成功")
                        setResult(RESULT_OK)
                        finish()
                        return@launch
                    }
                    86101 -> statusText.text = "等待扫码…"
                    86090 -> statusText.text = "已扫码，请在手机上确认"
                    86038 -> {
                        statusText.text = "二维码已失效，请刷新"
                        refreshButton.requestFocus()
                        return@launch
                    }
                    else -> statusText.text = "登录状态未知（$code）"
                }
            }
        }
    }

    /** [text] as a black-on-white QR code of [size] x [size] pixels. */
    private fun qrCode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 2))
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    companion object {
        const val POLL_INTERVAL_MS = 1500L
    }
}
