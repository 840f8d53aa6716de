/*
 * Keeps its own stack of Screen entries, one per activity the app opened, and drives them through
 * Robolectric's ActivityController by hand. launch pushes a screen and stops the one below it.
 * followStarts turns every start the app recorded into a launch, an answer from the camera or a
 * cancelled result. closeFinished pops finished screens, hands their results to their callers and
 * resumes those callers. Every script step is followed by settle, then by show, which prints and
 * draws the top screen. cameraImage is one-shot state set by a camera step and used up by the next
 * capture request.
 */
package com.wd.box.nishang.host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shawnlin.numberpicker.NumberPicker
import com.wd.box.nishang.standin.MediaStoreStandIn
import com.wd.box.nishang.standin.SolarRoute
import com.wd.box.nishang.standin.StandInServer
import com.wd.box.nishang.ui.countdown.view.WheelView
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app: launches the manifest's launcher activity under Robolectric and plays a
 * user from a script, one step a line:
 *   click ID [N]        click the (N-th, from 0) view with that id on the top screen or dialog
 *   type ID TEXT        type TEXT into the EditText with that id
 *   row ID N            tap row N of the list (RecyclerView or ListView) with that id, or the first list inside it
 *   wheel ID N          scroll the wheel or number picker with that id to row/value N and let it settle there
 *   tap TEXT [N]        tap the (N-th) visible text TEXT (for views without an id, such as swipe menu buttons)
 *   swipe ID N          swipe row N of the list with that id open, showing its menu
 *   pull ID down|up     pull the refresh layout with that id down (refresh) or up (load more)
 *   back                press back
 *   wait MS             let MS milliseconds pass
 *   start CLASS [K=V]   start an activity of the app (class relative to the package) with string extras;
 *                       V may be list:a|b (string list) or int:N
 *   set NAME VALUE      set a setting (Java system property) read by the stand-ins
 *   camera FILE         the camera answers the next capture request with the image FILE
 *   photo FILE          put the image FILE into the media store (the gallery), as a gallery app would
 * It follows every started activity and shown dialog; after each step it prints the visible texts with their
 * view ids and writes a PNG of the screen to -Dshots (default target/driver).
 * Run: mvn -q test -Dtest=Driver -Dscript=FILE
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Driver {

    /**
     * caller is the screen to restart and hand the result to when this one finishes; requestCode
     * is -1 when no result was asked for.
     */
    private class Screen(val controller: ActivityController<out Activity>, val caller: Screen?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Screen>()
    /**
     * The directory comes from -Dshots and is created when the Driver is constructed.
     */
    private val shots = File(System.getProperty("shots", "target/driver")).apply { mkdirs() }
    private var stepNo = 0
    /**
     * Number of toasts already printed, so show prints only a toast that appeared since the last
     * step.
     */
    private var toasts = 0
    private var cameraImage: File? = null

    @Test
    fun run() {
        val script = File(System.getProperty("script") ?: error("give the script: -Dscript=FILE"))
        StandInServer.start()
        MediaStoreStandIn.register()
        // The app key property gets its default only when none was given on the command line.
        if (System.getProperty("nishang.solar.appkey") == null) System.setProperty("nishang.solar.appkey", SolarRoute.KEY)
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // Grants every permission the manifest requests, so the app's permission checks pass
        // without dialogs.
        shadowOf(app).grantPermissions(*permissions)
        val lines = script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        // settings given before the first other step hold from the start
        val settings = lines.takeWhile { it.startsWith("set ") }
        // A limit of 3 keeps the rest of the line as one word, spaces included: "type et_name
        // hello world" gives ["type", "et_name", "hello world"].
        settings.forEach { step(it.split(Regex("\\s+"), limit = 3)) }
        // The launcher screen has no caller and no request code.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null, -1)
        settle()
        show("start")
        for (line in lines.drop(settings.size)) {
            // Once the last screen has closed, the remaining lines are ignored.
            if (stack.isEmpty()) break
            step(line.split(Regex("\\s+"), limit = 3))
            settle()
            show(line)
        }
    }

    private fun step(words: List<String>) {
        when (words[0]) {
            "click" -> find(words[1], words.getOrNull(2)?.toInt() ?: 0).let {
                // The index counts visible views with that id, dialog views first; a disabled view
                // is not clicked, only noted.
                if (it.isEnabled) it.performClick() else println("   (${words[1]} is disabled)")
            }
            "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
            "row" -> when (val list = all(find(words[1])).first { it is RecyclerView || it is ListView }) {
                is RecyclerView -> {
                    list.scrollToPosition(words[2].toInt())
                    idle()
                    list.findViewHolderForAdapterPosition(words[2].toInt())!!.itemView.performClick()
                }
                is ListView -> list.performItemClick(list.getChildAt(words[2].toInt() - list.firstVisiblePosition), words[2].toInt(), 0)
                else -> Unit
            }
            "wheel" -> when (val picker = find(words[1])) {
                is WheelView -> {
                    picker.setSelection(words[2].toInt())
                    WheelView.dispatchSelected(picker)
                }
                // as a scroll by the user would: the value changes and the listener hears of it
                is NumberPicker -> NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
                    .apply { isAccessible = true }.invoke(picker, words[2].toInt(), true)
                else -> error("${words[1]} is not a picker")
            }
            "tap" -> roots().reversed().flatMap { all(it) }
                .filter { it is TextView && it.isShown && it.text.toString() == words[1].replace('_', ' ') }
                .getOrNull(words.getOrNull(2)?.toInt() ?: 0)
                ?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable }.performClick() }
                ?: error("no visible text ${words[1]}")
            "swipe" -> (all(find(words[1])).first { it is RecyclerView } as RecyclerView).let { list ->
                list.scrollToPosition(words[2].toInt())
                idle()
                when (val row = list.findViewHolderForAdapterPosition(words[2].toInt())!!.itemView) {
                    is SwipeMenuLayout -> row.smoothOpenRightMenu()
                    else -> all(row).filterIsInstance<SwipeRevealLayout>().first().open(false)
                }
            }
            "pull" -> (find(words[1]) as SmartRefreshLayout).let { if (words[2] == "down") it.autoRefresh() else it.autoLoadMore() }
            "back" -> topDialog()?.let {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            } ?: stack.last().activity.onBackPressed()
            "wait" -> {
                // Real sleep lets background threads move on, and the same span of looper time
                // runs the main-thread tasks due meanwhile.
                Thread.sleep(words[1].toLong())
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(words[1].toLong()))
            }
            "start" -> {
                // Stripping the package prefix and adding it back accepts both ".ui.X" and the
                // full class name.
                val intent = Intent().setClassName(app, app.packageName + words[1].removePrefix(app.packageName))
                words.getOrNull(2)?.split(Regex("\\s+"))?.forEach { kv ->
                    val (k, v) = kv.split('=', limit = 2)
                    when {
                        v.startsWith("list:") -> intent.putStringArrayListExtra(k, ArrayList(v.removePrefix("list:").split('|')))
                        v.startsWith("int:") -> intent.putExtra(k, v.removePrefix("int:").toInt())
                        else -> intent.putExtra(k, v)
                    }
                }
                // A script start has the current top screen as caller and asks for no result.
                launch(intent, stack.lastOrNull(), -1)
            }
            "set" -> System.setProperty(words[1], words.getOrElse(2) { "" })
            "camera" -> cameraImage = File(words[1])
            "photo" -> println("   (media store: ${MediaStoreStandIn.putPhoto(app, File(words[1]))})")
            else -> error("unknown step ${words[0]}")
        }
    }

    /** Lets the app run until it is quiet: main-thread work, background replies, started and finished screens. */
    private fun settle() {
        // Twelve rounds: each runs 600 ms of looper time around a 100 ms real sleep, about 7.2 s
        // of looper time and 1.2 s of real time in all.
        repeat(12) {
            idle()
            Thread.sleep(100)
            idle()
            // view animations advance only when a frame is drawn, which the host does not do by itself
            for (v in roots().flatMap { all(it) }) v.animation?.let { a ->
                a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation())
                if (a.hasEnded()) v.clearAnimation()
            }
            // Starts are followed before finished screens close, so a screen that starts another
            // and then finishes is replaced in one round.
            followStarts()
            closeFinished()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun followStarts() {
        // Polls until the shadow has no more recorded starts, then reverses the collected list
        // before handling it.
        val started = generateSequence { shadowOf(app).nextStartedActivityForResult }.toList().reversed()
        shadowOf(app).clearNextStartedActivities()
        for (s in started) {
            val intent = s.intent
            // The intent belongs to the app if its component names the app's package, or if an
            // implicit intent resolves to one of the app's activities.
            val inApp = intent.component?.packageName == app.packageName ||
                app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName == app.packageName
            when {
                inApp -> launch(intent, stack.lastOrNull(), s.requestCode)
                intent.action == MediaStore.ACTION_IMAGE_CAPTURE -> takePicture(intent, s.requestCode)
                else -> {
                    println("   (outside the app: ${intent.action} ${intent.data ?: ""})")
                    // A negative request code means no result was asked for; otherwise the top
                    // activity is told the request was cancelled.
                    if (s.requestCode >= 0) shadowOf(stack.last().activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
                }
            }
        }
    }

    /** The camera: writes the given image where the request asks and answers OK (or cancelled without an image). */
    private fun takePicture(intent: Intent, requestCode: Int) {
        // The image is used once: cameraImage is cleared afterwards, and without an image or an
        // EXTRA_OUTPUT URI the capture is cancelled.
        val image = cameraImage
        val output = intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)
        val ok = image != null && output != null
        if (ok) app.contentResolver.openOutputStream(output!!)!!.use { image!!.inputStream().copyTo(it) }
        println("   (camera: ${if (ok) "took $image" else "cancelled"})")
        cameraImage = null
        // The result goes to the top screen, which is the one that sent the capture request.
        shadowOf(stack.last().activity).receiveResult(intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    private fun launch(intent: Intent, caller: Screen?, requestCode: Int) {
        // The caller is paused and stopped, as an activity is when it is covered.
        caller?.controller?.pause()?.stop()
        // Needs an explicit component; the class is loaded by its name.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode))
    }

    private fun closeFinished() {
        // Pops screens while the top one is finishing, destroying each. A caller that is not the
        // new top, or that is finishing itself, is skipped. Otherwise it is restarted and started,
        // gets the result between start and resume (when a request code was given), and is
        // resumed.
        while (stack.isNotEmpty() && stack.last().activity.isFinishing) {
            val screen = stack.removeAt(stack.size - 1)
            val result = shadowOf(screen.activity)
            screen.controller.pause().stop().destroy()
            // With no recorded caller the new top is used; with an empty stack there is nothing to
            // resume.
            val caller = screen.caller ?: stack.lastOrNull() ?: continue
            if (caller !== stack.lastOrNull() || caller.activity.isFinishing) continue
            caller.controller.restart().start()
            if (screen.requestCode >= 0) caller.controller.get().let {
                shadowOf(it).callOnActivityResult(screen.requestCode, result.resultCode, result.resultIntent)
            }
            caller.controller.resume()
        }
        // screens below that finished themselves (e.g. finish() after starting the next one)
        stack.filter { it !== stack.lastOrNull() && it.activity.isFinishing }.forEach {
            stack.remove(it)
            it.controller.destroy()
        }
    }

    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * The activity's root comes before the dialog's, so callers reverse the list to search the
     * dialog first.
     */
    private fun roots(): List<View> = listOfNotNull(stack.lastOrNull()?.activity?.window?.decorView, topDialog()?.window?.decorView)

    private fun find(idName: String, index: Int = 0): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        // getIdentifier returns 0 for an unknown name, which stops the step with a message.
        require(id != 0) { "no view id $idName" }
        val matches = roots().reversed().flatMap { all(it) }.filter { it.id == id && it.isShown }
        return matches.getOrNull(index) ?: error("no visible view $idName on this screen")
    }

    /**
     * Depth-first with each parent before its children, the starting view included.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun show(label: String) {
        stepNo++
        val screen = stack.lastOrNull()
        println("== ${"%02d".format(stepNo)} $label  ->  ${screen?.activity?.javaClass?.simpleName ?: "(app closed)"}${if (topDialog() != null) " + dialog" else ""}")
        // Only the latest toast is printed, and only when the count has grown since the last step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        for (root in roots()) for (v in all(root)) {
            if (!v.isShown) continue
            // Ids that are not positive get no name, and runCatching leaves a view without a name
            // when its id is not a resource entry.
            val id = if (v.id > 0) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
            when {
                v is TextView && (v.text.isNotEmpty() || v is EditText) ->
                    println("   ${id ?: "-"}: ${v.text}${if (v is EditText && v.text.isEmpty()) "(${v.hint ?: ""})" else ""}")
                v is ImageView && id != null -> println("   $id: [image]")
            }
        }
        screen?.let { png(it.activity, File(shots, "step-%02d.png".format(stepNo))) }
    }

    private fun png(activity: Activity, file: File) {
        val decor = activity.window.decorView
        // A screen that is not laid out yet has no size and gets no PNG.
        if (decor.width == 0 || decor.height == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        topDialog()?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(96, 0, 0, 0))
            canvas.save()
            canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
