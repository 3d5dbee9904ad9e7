/*
 * Reads the attachment and a signed-in flag from the launch intent, puts the attachment's label in
 * the title, hooks up the close button, then loads the attachment into the WebView through
 * refreshView. open builds the matching intent under the same extra keys, and hideTopBar fades the
 * top bar out when it is called.
 */
package com.pelnelio.scm.module.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.AttachmentWebViewClient
import app.filepicker.BaseActivity
import com.pelnelio.ugi.R
import message.MessageAttachment

/**
 * Shows one message attachment (type 1 image, type 2 web/video link) full screen in a WebView under
 * a top bar with the attachment's label and a close button.
 */
class AttachmentViewerActivity : BaseActivity() {

    @JvmField
    var attachment: MessageAttachment = MessageAttachment()

    @JvmField
    var isAuthenticatedUser: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attachment_viewer)
        val extra: MessageAttachment? = intent?.getParcelableExtra(EXTRA_ATTACHMENT)
        if (extra != null) attachment = extra
        // False when the intent or the extra is missing.
        isAuthenticatedUser = intent?.getBooleanExtra(EXTRA_IS_AUTHENTICATED, false) ?: false
        (findViewInCache(R.id.tvAttachmentTitle) as TextView?)?.text = attachment.label
        findViewInCache(R.id.ivClose)?.setOnClickListener(app.filepicker.ClickDispatcher(this, 29))
        (findViewInCache(R.id.webView) as WebView?)?.webViewClient = AttachmentWebViewClient(this)
        refreshView()
    }

    /**
     * A plain findViewById on every call; it returns null when the layout lacks the id.
     */
    fun findViewInCache(id: Int): View? = findViewById(id)

    /** Loads the attachment: its uri, else its path. */
    fun refreshView() {
        val webView = findViewInCache(R.id.webView) as WebView? ?: return
        // The uri, when set, wins over the path; with no uri and a null or empty path, nothing is
        // loaded.
        val source = attachment.uri?.toString() ?: attachment.path
        if (!source.isNullOrEmpty()) webView.loadUrl(source)
    }

    fun hideTopBar() {
        val topBar = findViewInCache(R.id.top_bar) as LinearLayout? ?: return
        // A running fade is cancelled first so repeated calls do not stack animations; the bar
        // turns GONE only once it reaches alpha 0.
        topBar.animate().cancel()
        topBar.animate().alpha(0.0f).setInterpolator(AccelerateInterpolator()).withEndAction {
            topBar.visibility = View.GONE
        }.start()
    }

    companion object {
        const val EXTRA_ATTACHMENT = "com.pelnelio.scm.ATTACHMENT"
        const val EXTRA_IS_AUTHENTICATED = "com.pelnelio.scm.IS_AUTHENTICATED_USER"

        /** Starts the viewer; callers pass the application context, so the intent is a new task. */
        @JvmStatic
        fun open(context: Context, attachment: MessageAttachment, isAuthenticatedUser: Boolean) {
            // The keys used here must match the ones onCreate reads back.
            val intent = Intent(context, AttachmentViewerActivity::class.java)
            intent.putExtra(EXTRA_ATTACHMENT, attachment)
            intent.putExtra(EXTRA_IS_AUTHENTICATED, isAuthenticatedUser)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
