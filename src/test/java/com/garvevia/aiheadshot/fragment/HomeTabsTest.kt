/*
 * Seeds the Firestore Inspiration collection with ten categories before each test, then opens
 * HomeActivity under Robolectric. Each test checks what a tab lists and which screen a tap starts,
 * read back as the next started intent. Rows are reached through row, which forces a measure and
 * layout so view holders exist for the positions asked for. find casts an Activity, Dialog or View
 * lookup to the needed view type. The selected gender, set to female in setUp, decides which items
 * come first within each category, so assertions change after it is rewritten. Other tests cover
 * feeds removed before data arrives, the progress helper and the Settings links.
 */
package com.garvevia.aiheadshot.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.activity.AllSubInpirationActivity
import com.garvevia.aiheadshot.activity.HistoryActivity
import com.garvevia.aiheadshot.activity.HomeActivity
import com.garvevia.aiheadshot.activity.QueueListActivity
import com.garvevia.aiheadshot.activity.SingleInspirationActivity
import com.garvevia.aiheadshot.adapter.RealisticsListAdapter
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import com.garvevia.aiheadshot.model.InspirationMain
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The tabs of HomeActivity: AI home and Realistic, fed by the Firestore `Inspiration` collection, and Settings. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startHost()
        // Ten categories as the server holds them: order ids 1..10 stored under document ids in
        // another order; order 3 is the Realistic category (id 8). Each has a male, a female and
        // a male item, in that order.
        val inspirations = FirebaseFirestore.getInstance().collection("Inspiration")
        // Deletes any documents already in the collection, so each test starts from the ten
        // written below.
        inspirations.get().result.documents.forEach { inspirations.document(it.id).delete() }
        for (order in 1L..10L) {
            val items = listOf("a" to "male", "b" to "female", "c" to "male").map { (name, gender) ->
                mapOf("thumb" to "$name$order", "text" to "prompt $name$order", "gender" to gender)
            }
            // Order 1 is written to doc10 and order 10 to doc1, so document-id order is the
            // reverse of order-id order. The inspirationIds run from 101 to 110, except order 3,
            // which gets 8.
            inspirations.document("doc${11 - order}").set(mapOf("inspirationId" to if (order == 3L) 8L else 100 + order,
                "inspirationOrderId" to order, "inspirationText" to "Style $order", "data" to items))
        }
        // With female selected, item b is expected before a and c in every category.
        AppPreference.getInstance(app)!!.writeString(app.getString(R.string.pref_selected_gender), "female")
    }

    private fun RecyclerView.row(position: Int): View {
        // Lays out 2000 px wide and up to 20000 px tall so the requested position gets bound; the
        // !! fails the test if it still has no view holder.
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 2000, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Activity and Dialog each have their own findViewById, so the receiver is dispatched by type;
     * anything else must be a View, and a missing id fails through !!.
     */
    private fun <T : View> Any.find(id: Int): T =
        when (this) { is Activity -> findViewById<T>(id); is Dialog -> findViewById<T>(id); else -> (this as View).findViewById<T>(id) }!!

    /**
     * Takes the next started intent off the queue, so each call checks the screen started since
     * the previous check.
     */
    private fun opened(activity: HomeActivity, screen: Class<*>): Intent =
        shadowOf(activity).nextStartedActivity.also { assertEquals(screen.name, it.component?.className) }

    /** The toolbar of the page of that class: each icon opens its own screen. */
    private fun toolbarOpensQueueAndHistory(activity: HomeActivity, page: Class<out Fragment>) {
        // Uses the view of the first attached fragment of the page's class, which holds the
        // icnQueue and icnHistory icons.
        val toolbar = activity.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()
        toolbar.find<View>(R.id.icnQueue).performClick()
        opened(activity, QueueListActivity::class.java)
        toolbar.find<View>(R.id.icnHistory).performClick()
        opened(activity, HistoryActivity::class.java)
    }

    /**
     * Parses the JSON array passed in an intent extra and returns each item's thumb in order.
     */
    private fun thumbs(json: String?) =
        JsonParser.parseString(json).asJsonArray.map { it.asJsonObject["thumb"].asString }

    @Test
    fun aiHomeShowsTheCategoriesInOrderWithTheSelectedGenderFirst() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.find<RecyclerView>(R.id.homeMainCategoryRecyclerview)
        waitUntil { list.adapter!!.itemCount > 0 }
        // Sorted by order id; the tenth after sorting is dropped.
        assertEquals(9, list.adapter!!.itemCount)
        // The documents were written in reverse, so the titles come out ascending only because of
        // the sort.
        assertEquals((1..9).map { "Style $it" },
            (0..8).map { list.row(it).find<TextView>(R.id.homeMainCategoryTitle).text.toString() })

        list.row(0).find<View>(R.id.tvViewAll).performClick()
        val viewAll = opened(activity, AllSubInpirationActivity::class.java)
        assertEquals("Style 1", viewAll.getStringExtra(app.getString(R.string.selected_title)))
        // b1, the female item, moves ahead of the two male items, which keep their a-then-c order.
        assertEquals(listOf("b1", "a1", "c1"), thumbs(viewAll.getStringExtra(app.getString(R.string.data))))

        // The first item in the first category's inner list is b1 after the female-first sort, so
        // its thumb and prompt are passed on.
        list.row(0).find<RecyclerView>(R.id.homeSubCategoryRecyclerview).row(0).performClick()
        val single = opened(activity, SingleInspirationActivity::class.java)
        assertEquals("Style 1", single.getStringExtra(app.getString(R.string.selected_title)))
        assertEquals("b1", single.getStringExtra(app.getString(R.string.thumbUrl)))
        assertEquals("prompt b1", single.getStringExtra(app.getString(R.string.get_prompt)))

        // Another gender chosen elsewhere: coming back re-sorts, keeping each group's order.
        AppPreference.getInstance(app)!!.writeString(app.getString(R.string.pref_selected_gender), "male")
        controller.pause().resume()
        list.row(0).find<View>(R.id.tvViewAll).performClick()
        // With male selected, a1 and c1 keep their order and b1 moves to the end.
        assertEquals(listOf("a1", "c1", "b1"),
            thumbs(opened(activity, AllSubInpirationActivity::class.java).getStringExtra(app.getString(R.string.data))))
        toolbarOpensQueueAndHistory(activity, AIHomeFragment::class.java)
    }

    @Test
    fun fewerThanTenCategoriesAreAllShownAndACategoryWithoutItemsBinds() {
        // doc1 holds order 10, so removing it leaves orders 1 to 9, and the limit of nine rows
        // drops nothing.
        FirebaseFirestore.getInstance().collection("Inspiration").document("doc1").delete()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.find<RecyclerView>(R.id.homeMainCategoryRecyclerview)
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals((1..9).map { "Style $it" },
            (0..8).map { list.row(it).find<TextView>(R.id.homeMainCategoryTitle).text.toString() })

        // A Realistic row with an empty item list must still bind and leave the sub-category image
        // without a drawable.
        val adapter = RealisticsListAdapter(arrayListOf(InspirationMain(8, 3, "Style 3", arrayListOf())),
            object : OnRecyclerviewSubItemClick { override fun onSubItemClick(position: String) {} })
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 0)
        assertNull(row.itemView.find<ImageView>(R.id.iv_subCategory).drawable)
    }

    @Test
    fun feedsLeftBeforeTheirConfigOrListArrivesIgnoreThem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        // Both feeds are added and then removed straight away, before any data can reach them.
        val feeds = listOf(AIHomeFragment(), RealisticFragment())
        feeds.forEach { fragments.beginTransaction().add(android.R.id.content, it).commitNow() }
        feeds.forEach { fragments.beginTransaction().remove(it).commitNow() }
        // The activity-scoped model is shared with the feeds; waiting for its inspiration list
        // lets the late delivery happen, and the removed fragments must ignore it.
        val model = ViewModelProvider(activity)[AppViewModel::class.java]
        waitUntil { model.inspirationList.value != null }
    }

    @Test
    fun realisticShowsTheItemsOfCategoryEightWithTheSelectedGenderFirst() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Switches to the Realistic tab.
        activity.find<View>(R.id.tvRealistic).performClick()
        waitUntil { activity.findViewById<RecyclerView>(R.id.subRealisticRecyclerview)?.adapter != null }
        val list = activity.find<RecyclerView>(R.id.subRealisticRecyclerview)
        // Three items, those of the category with id 8, which was seeded as order 3.
        assertEquals(3, list.adapter!!.itemCount)

        list.row(0).performClick()
        val single = opened(activity, SingleInspirationActivity::class.java)
        assertEquals("Style 3", single.getStringExtra(app.getString(R.string.selected_title)))
        // b3 comes first under the female selection.
        assertEquals("b3", single.getStringExtra(app.getString(R.string.thumbUrl)))
        assertEquals("prompt b3", single.getStringExtra(app.getString(R.string.get_prompt)))
        // Position 2 is c3, the second male item, still after a3.
        list.row(2).performClick()
        assertEquals("c3", opened(activity, SingleInspirationActivity::class.java)
            .getStringExtra(app.getString(R.string.thumbUrl)))
        toolbarOpensQueueAndHistory(activity, RealisticFragment::class.java)
    }

    @Test
    fun progressShownTwiceBeforeItsDialogOrHiddenAtOnceLeavesNoDialog() {
        // Only create runs at first, so the first two showProgressbar calls come before the
        // activity is started.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val progress = controller.get().progressDialogHelper
        progress.showProgressbar()
        // Runs whatever the call posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle()
        // A second show before any dialog exists must not add another.
        progress.showProgressbar()
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().postCreate(null).resume().visible()
        progress.hideProgressbar()
        shadowOf(Looper.getMainLooper()).idle()
        // A show followed straight away by a hide, before the looper runs, must also leave no
        // fragment tagged progressDialog.
        progress.showProgressbar()
        progress.hideProgressbar()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("progressDialog"))
    }

    @Test
    fun settingsRatesSharesAndOpensThePolicyTermsAndContactLinks() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.find<View>(R.id.tvSettings).performClick()
        // Waits until the Settings views exist.
        waitUntil { activity.findViewById<View>(R.id.tvRateUs) != null }
        // Clicks a view and returns the next started intent, or null if the click started no
        // activity.
        fun click(id: Int): Intent? {
            activity.find<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }

        // Rate us starts no activity; it shows a dialog with the rating message, and that dialog's
        // positive button must close it.
        assertEquals(null, click(R.id.tvRateUs))
        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.rating_message), rate.find<TextView>(android.R.id.message).text)
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !rate.isShowing }

        val chooser = click(R.id.tvShare)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent that carries the store link as its text.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.garvevia.aiheadshot",
            share.getStringExtra(Intent.EXTRA_TEXT))

        // Each link view opens ACTION_VIEW on the URL held in its string resource.
        for ((view, link) in listOf(R.id.tvPrivacyPolicy to R.string.privacy_link,
                R.id.tvTermsCondition to R.string.terms_link, R.id.tvContactUs to R.string.support_link)) {
            val open = click(view)!!
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals(app.getString(link), open.dataString)
        }
    }
}
