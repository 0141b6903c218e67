package blbl.cat3399.feature.risk

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import blbl.cat3399.R
import java.security.MessageDigest

/**
 * Stand-in for the site's risk-verification page (a captcha web page that no service here can
 * serve). It shows the voucher it was opened with (extra "v_voucher"); "完成验证" closes it with
 * RESULT_OK and a verification token (extra "gaia_vtoken") made from the voucher and the time,
 * which the caller stores as the risk cookie. Back cancels.
 */
class GaiaVgateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gaia_vgate)
        val voucher = intent.getStringExtra(EXTRA_VOUCHER).orEmpty()
        findViewById<TextView>(R.id.gaia_voucher)!!.text = if (voucher.isBlank()) "（无 v_voucher）" else "v_voucher：$voucher"
        val confirm = findViewById<TextView>(R.id.gaia_confirm)!!
        confirm.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token(voucher, System.currentTimeMillis())))
            finish()
        }
        findViewById<TextView>(R.id.gaia_cancel)!!.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        confirm.requestFocus()
    }

    companion object {
        const val EXTRA_VOUCHER = "v_voucher"
        const val EXTRA_TOKEN = "gaia_vtoken"

        /** A token for one verification: hex SHA-256 of the voucher and the time of the verification. */
        fun token(voucher: String, timeMs: Long): String =
            MessageDigest.getInstance("SHA-256").digest("$voucher:$timeMs".toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
