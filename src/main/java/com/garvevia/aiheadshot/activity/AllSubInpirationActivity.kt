/*
 * Shows one category's items in a list and opens SingleInspirationActivity for the tapped item.
 * The adapter is built on subInspirationList before initData fills that same list from the data
 * extra, so setSubInspirationRecyclerview must run first: initData calls notifyDataSetChanged on
 * the adapter, and the list has to be edited in place, never replaced. Both extras are read lazily
 * under keys taken from string resources.
 */
package com.garvevia.aiheadshot.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.SubInspirationListAdapter
import com.garvevia.aiheadshot.databinding.ActivityAllSubInpirationBinding
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * All items of one category, sent by the AI home feed's View all as a title and a JSON list of
 * string maps.
 */
class AllSubInpirationActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAllSubInpirationBinding
    private lateinit var subInspirationListAdapter: SubInspirationListAdapter
    /**
     * The adapter holds this same instance, so it is refilled with clear and addAll.
     */
    private var subInspirationList = ArrayList<HashMap<String, String>>()

    /**
     * Null when there are no extras or the key is missing, in which case the title shows empty.
     */
    val selectedTitle: String? by lazy {
        intent.extras?.getString(getString(R.string.selected_title))
    }

    /**
     * Expected to be a JSON array of objects with string values, such as
     * [{"thumb":"…","text":"…"}].
     */
    val data: String? by lazy {
        intent.extras?.getString(getString(R.string.data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllSubInpirationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSubInspirationRecyclerview()
        initData()
        setListener()
    }

    private fun initData() {
        statusBarClear(this, binding.root)
        // The top padding equals the status bar height, so content starts below the transparent
        // bar.
        binding.constraintMain.setPadding(0, getStatusBarHeight(applicationContext), 0, 0)
        binding.tvTitle.text = selectedTitle
        // Without data the list stays empty. Gson throws on malformed JSON.
        if (data != null) {
            // The anonymous TypeToken subclass keeps the generic element type for Gson.
            val type = object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type
            val list: ArrayList<HashMap<String, String>> = Gson().fromJson(data, type)
            subInspirationList.clear()
            subInspirationList.addAll(list)
        }
        showLogE("Observer", "allSubInspiration $selectedTitle ${subInspirationList.size}")
        subInspirationListAdapter.notifyDataSetChanged()
    }

    private fun setSubInspirationRecyclerview() {
        subInspirationListAdapter =
            SubInspirationListAdapter(subInspirationList, object : OnRecyclerviewSubItemClick {
                override fun onSubItemClick(position: String) {
                    // The adapter passes the position as a string, which is parsed back here to
                    // index the same list.
                    val item = subInspirationList[position.toInt()]
                    val intent = Intent(this@AllSubInpirationActivity, SingleInspirationActivity::class.java)
                    intent.putExtra(getString(R.string.selected_title), selectedTitle)
                    // A missing thumb or text key gives a null extra.
                    intent.putExtra(getString(R.string.thumbUrl), item["thumb"])
                    intent.putExtra(getString(R.string.get_prompt), item["text"])
                    startActivity(intent)
                }
            })
        binding.subCategoryInspirationRecyclerview.adapter = subInspirationListAdapter
    }

    private fun setListener() {
        binding.icBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
