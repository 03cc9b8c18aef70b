package com.zalranex.luyenthigplx

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the tests: run the main looper, follow started activities, pick a licence. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

@Suppress("UNCHECKED_CAST")
fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        .setup().get().also { idle() }

inline fun <reified T> koin(): T = GlobalContext.get().get()

/** Copies the database and stores the licence with this pk, as the licence list does on a tap. */
fun chooseLicence(pk: Int) {
    val provider = koin<DatabaseProvider>()
    provider.initData()
    koin<Session>().certificate = provider.listLicenses.first { it.pk == pk }
}

/** Runs the main looper until the condition holds: loads on diskIO() end on their own thread. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
        Thread.sleep(20)
    }
}

/** The non-blank texts of the visible text views under view, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
