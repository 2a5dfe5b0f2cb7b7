/*
 * Collects the rest of a new profile. The birthday comes from a date picker, and job and character
 * come from the lists the view model's options supply. The submit button hands them, with the
 * nickname, to PerfectDataViewModel.request. The picked values sit in this activity's fields until
 * then. The view model's success listener then starts MainActivity on a cleared task.
 */
package com.galnera.application.ui.index4.login.perfectdata

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi
import com.galnera.application.ui.main.MainActivity
import com.galnera.mylibrary.base.BaseActivity
import java.util.Calendar

/**
 * 完善资料: a new account's nickname, birthday, job and character, after its gender ("gender"
 * extra, 1 man, 0 woman) was chosen. A saved profile goes on to MainActivity.
 */
class PerfectDataActivity : BaseActivity() {

    private val viewModel: PerfectDataViewModel by viewModels()

    /**
     * Null until a date is picked, and sent as null if none is.
     */
    private var birthday: String? = null
    /**
     * Holds the chosen option's id, not its name; it is null until picked, as is character_id.
     */
    private var job_id: String? = null
    private var character_id: String? = null

    override fun getLayoutRes() = R.layout.activity_perfect_data

    override fun initAll() {
        findViewById<TextView>(R.id.tv_topbar_title).setText(R.string.perfect_data_title)
        // A missing extra counts as 1, so man shows by default.
        findViewById<TextView>(R.id.tv_gender).setText(
            if (intent.getIntExtra("gender", 1) == 1) R.string.login_gender_man else R.string.login_gender_women)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        val tvBirthday = findViewById<TextView>(R.id.tv_birthday)
        tvBirthday.setOnClickListener {
            val now = Calendar.getInstance()
            // DatePickerDialog months start at 0, hence month + 1. Month index 0 and day 5 print
            // as "01" and "05", and the year is padded to four digits.
            DatePickerDialog(this, { _, year, month, day ->
                birthday = String.format("%04d-%02d-%02d", year, month + 1, day)
                tvBirthday.text = birthday
            }, now.get(Calendar.YEAR) - 20, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        }
        val tvJob = findViewById<TextView>(R.id.tv_job)
        // Before the options arrive the list is null and the tap does nothing.
        tvJob.setOnClickListener { choose(viewModel.options.value?.enum_job, tvJob) { job_id = it } }
        val tvCharacter = findViewById<TextView>(R.id.tv_character)
        tvCharacter.setOnClickListener { choose(viewModel.options.value?.enum_character, tvCharacter) { character_id = it } }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val nickname = findViewById<EditText>(R.id.et_nickname).text.toString().trim()
            // The nulls and the empty string fill values this screen does not collect. Nothing is
            // checked here, so an empty nickname or unpicked rows go on as they are.
            viewModel.request(null, nickname, birthday, "", job_id, character_id, null)
        }
    }

    override fun processLogic() {
        // The first read loads the options the job and character rows choose from.
        viewModel.options.observe(this) {}
        // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts, so back
        // from it does not return to this screen or to sign-in.
        viewModel.setRequestSucceedListener { _, _ ->
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /** Lists the loaded options by name; the chosen one is shown and its id kept. */
    private fun choose(items: List<OptionsApi.Bean.Item>?, view: TextView, keep: (String?) -> Unit) {
        // With no options loaded yet it returns without a dialog.
        items ?: return
        AlertDialog.Builder(this)
            .setItems(items.map { it.name }.toTypedArray()) { _, which ->
                view.text = items[which].name
                // which is the tapped row, and the names were built from items in the same order,
                // so the kept id matches the shown name.
                keep(items[which].id)
            }
            .show()
    }
}
