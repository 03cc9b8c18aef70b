/*
 * Drives the signs screens under Robolectric, from the main activity's drawer to one category's
 * pager, a sign's card dialog and that card's share button, and checks what each step shows,
 * starts or writes. Both tests follow one path through the helpers: openCategory reaches the
 * detail activity for the category in row 3, page takes the sign list out of one pager position's
 * fragment, and openCard taps that list's first row and returns the newest dialog. The first test
 * grants the storage permission before sharing, and the second does not. Koin is stopped after
 * each test, so each test begins without the previous test's Koin context.
 */
package com.zalranex.luyenthigplx.ui.signal

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.nextStarted
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.ui.signal.detail.SignalDetailActivity
import com.zalranex.luyenthigplx.waitUntil
import me.relex.circleindicator.CircleIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** Traffic signs: categories, each category's page of signs, a sign's card and sharing it. */
@RunWith(RobolectricTestRunner::class)
class SignalTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private fun row(list: RecyclerView, position: Int): View {
        // A measure of (0, 0) is unspecified in both directions, and the fixed 1000 by 5000 pixel
        // layout then binds the list's first rows; without a layout,
        // findViewHolderForAdapterPosition finds no holder and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the signs from the drawer, taps the direction signs (row 3) and returns their screen. */
    private fun openCategory(): Activity {
        chooseLicence(66)
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_signal, 0)
        idle()
        val categories = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The count is waited for rather than asserted at once because the category list may be
        // filled after the drawer action returns; six matches the six titles the first test walks
        // through.
        waitUntil { categories.adapter!!.itemCount == 6 }
        val category = row(categories, 3)
        assertEquals(app.getString(R.string.menu_cacbienbao_bienchidan), category.findViewById<TextView>(R.id.tv_title).text)
        // The direction-signs row must show its arrow, and clicking that row must start
        // SignalDetailActivity, which the last line checks on the activity that was started next.
        assertEquals(View.VISIBLE, category.findViewById<View>(R.id.arrow).visibility)
        category.performClick()
        return open(nextStarted()).also { assertEquals(SignalDetailActivity::class.java, it.javaClass) }
    }

    private fun page(detail: Activity, position: Int): RecyclerView {
        val pager = detail.findViewById<ViewPager>(R.id.view_pager)
        // instantiateItem returns the fragment the adapter already holds for that position.
        // Callers move the pager there and idle first, so the fragment has a view; otherwise
        // requireView throws.
        val fragment = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, position) as Fragment
        return fragment.requireView().findViewById(R.id.recycler_view)
    }

    /** Taps the first sign of the shown page; returns its card. */
    private fun openCard(detail: Activity): AlertDialog {
        // The page is always position 3, the direction signs, whatever the pager shows; both tests
        // leave the pager on page 3 before calling this.
        val list = page(detail, 3)
        waitUntil { list.adapter!!.itemCount > 0 }
        row(list, 0).performClick()
        idle()
        // The card is the most recently shown dialog, cast to the appcompat AlertDialog so its
        // buttons and views can be found.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun categoryPagesListTheirSignsAndCardSharesImageAndText() {
        // With the permission granted, sharing goes straight to writing the image instead of
        // asking first, which the second test covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = openCategory()
        val pager = detail.findViewById<ViewPager>(R.id.view_pager)
        // The pager opens on the tapped category, so row 3 gives page 3, and the indicator shows
        // one dot for each of the six pages.
        assertEquals(3, pager.currentItem)
        assertEquals(6, detail.findViewById<CircleIndicator>(R.id.indicator).childCount)
        val titles = listOf(
            R.string.menu_cacbienbao_bienbaocam, R.string.menu_cacbienbao_bienbaonguyhiem,
            R.string.menu_cacbienbao_bienhieulenh, R.string.menu_cacbienbao_bienchidan,
            R.string.menu_cacbienbao_bienphu, R.string.menu_cacbienbao_vachkeduong
        )
        val sizes = listOf(52, 77, 21, 79, 31, 25)
        // sizes is indexed by position, so position 4 must title the screen with the bienphu
        // string and hold 31 signs. The order goes up from 3 to 5 and then back down to 0, so the
        // pager is moved in both directions.
        for (position in listOf(3, 4, 5, 2, 1, 0)) {
            pager.currentItem = position
            idle()
            assertEquals(app.getString(titles[position]), detail.title)
            val list = page(detail, position)
            waitUntil { list.adapter!!.itemCount == sizes[position] }
        }
        pager.currentItem = 3
        idle()
        // After coming back to page 3, its first row must be sign 401, the sign that openCard then
        // opens.
        assertEquals(app.getString(R.string.bienchidan401_title), row(page(detail, 3), 0).findViewById<TextView>(R.id.tv_title).text)

        val card = openCard(detail)
        val title = app.getString(R.string.bienchidan401_title)
        val text = app.getString(R.string.bienchidan401_detail)
        assertEquals(title, card.findViewById<TextView>(R.id.alertTitle)!!.text)
        val content = card.findViewById<TextView>(R.id.tv_content)!!
        assertEquals(text, content.text.toString())
        assertTrue(content.isTextSelectable)
        // createdFromResId shows which drawable resource the card's image was loaded from.
        assertEquals(R.drawable.bienchidan401,
            shadowOf(card.findViewById<ImageView>(R.id.iv_bienbao)!!.drawable).createdFromResId)

        // The store here has no MediaStore provider: the first inserted image's content is kept here.
        val stored = ByteArrayOutputStream()
        val imageUri = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")
        // Anything the app writes through openOutputStream on this URI ends up in stored, where
        // the test can read it.
        shadowOf(app.contentResolver).registerOutputStream(imageUri, stored)
        card.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT. The shared text is the card's
        // title and detail joined by one newline.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("$title\n$text", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(imageUri, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(0xFF.toByte(), stored.toByteArray()[0])
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the image written for the
        // share was JPEG-encoded.
        assertEquals(0xD8.toByte(), stored.toByteArray()[1])

        // Nothing takes the next image (none is registered for its id): the text is shared alone.
        openCard(detail).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val textOnly = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("$title\n$text", textOnly.getStringExtra(Intent.EXTRA_TEXT))
        assertNull(textOnly.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Turning the screen rebuilds each page with its own category.
        val turned = Robolectric.buildActivity(SignalDetailActivity::class.java, detail.intent).setup().recreate().get()
        idle()
        // Page 3 of the recreated activity must again fill with the 79 direction signs.
        waitUntil { page(turned, 3).adapter!!.itemCount == sizes[3] }
    }

    @Test
    fun sharingWithoutPermissionAsksForItAndSendsNothing() {
        val detail = openCategory()
        openCard(detail).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // lastRequestedPermission records the permissions asked for and the request code, which
        // are fed back to the activity below.
        val asked = shadowOf(detail).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        // In Robolectric a permission request shows up as a started activity with this action; no
        // share chooser may follow it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().action)
        assertNull(shadowOf(app).nextStartedActivity)

        // Denying the request must start nothing and leave the content resolver without a single
        // insert, so no image is stored.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }
}
