/*
 * Shows the signed-in employee's profile: translated labels, name, email and phone fields filled
 * from the stored login data, and a task-completion score. onCreateView inflates the binding, gets
 * the preferences instance and runs initializeView, which applies translations first, then fills
 * the fields, then computes the score. The score step appends the total task count to the already
 * translated statusText, so it must run after setLanguage. The completion percent sets the score
 * texts and both progress views, and picks a progress drawable by band: 0–49, 50–64, 65–89, and 90
 * or more.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.CircularProgressBar
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentPersonalInfoBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import java.util.Locale

class PersonalInfoFragment : Fragment() {

    /**
     * Holds the binding only while the view exists; outside that span the binding getter below
     * throws, so views may be touched only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentPersonalInfoBinding? = null
    private val binding get() = _binding!!

    private lateinit var appPreferences: AppPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPersonalInfoBinding.inflate(inflater, container, false)
        appPreferences = AppPreferences.getInstance(requireContext())
        initializeView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view hierarchy is not kept alive while the
        // fragment instance itself is retained.
        _binding = null
    }

    private fun initializeView() {
        setLanguage()
        displayEmployeeData()
        setupProgressIndicators()
    }

    /**
     * Each label and hint is looked up by a static text key through the languageDAO on
     * HomeActivity, and falls back to a fixed English string when the lookup returns null.
     */
    private fun setLanguage() {
        binding.tvFLabel.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_102") ?: "First Name"
        binding.etFName.hint =
            HomeActivity.languageDAO.getStaticTextTranslation("L_103") ?: "Enter Your First Name"
        binding.emailLabel.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_104") ?: "Email"
        binding.emailField.hint =
            HomeActivity.languageDAO.getStaticTextTranslation("L_105") ?: "Your Email"
        binding.tvLLabel.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_106") ?: "Last Name"
        binding.etLName.hint =
            HomeActivity.languageDAO.getStaticTextTranslation("L_107") ?: "Enter Your Last Name"
        binding.phoneLabel.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_108") ?: "Phone Number"
        binding.scoreHeading.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_109") ?: "All Time Employee Score"
        binding.completedTaskText.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_110") ?: "Completed Task"
        binding.scoreIndicatorText.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_111") ?: "Excellent"
        binding.incompletedTaskText.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_112") ?: "Incomplete Task"
        binding.statusText.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_113") ?: "Completed out of"
        binding.bottonText1.text = HomeActivity.languageDAO.getStaticTextTranslation("L_114")
            ?: "Your Employment Score reflects your hard work and dedication"
        binding.bottomText2.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_115") ?: "Keep up the great momentum and stay awesome \uD83D\uDE0A"
    }


    private fun displayEmployeeData() {
        // If the login data or any field is null, orEmpty puts an empty string in that field
        // instead of failing.
        val employeeData = Utils.getEmployeeLoginData(requireContext())

        binding.apply {
            etFName.text = Editable.Factory.getInstance().newEditable(
                employeeData?.data?.account_FName.orEmpty()
            )
            etLName.text = Editable.Factory.getInstance().newEditable(
                employeeData?.data?.account_LName.orEmpty()
            )
            emailField.text = Editable.Factory.getInstance().newEditable(
                employeeData?.data?.account_Email.orEmpty()
            )
            phoneField.text = Editable.Factory.getInstance().newEditable(
                employeeData?.data?.account_PhoneNumber.orEmpty()
            )
        }
    }

    private fun setupProgressIndicators() {
        val employeeData = Utils.getEmployeeLoginData(requireContext())
        // Missing data counts as zero tasks, so totalTasks can be 0; calculateProgressPercent
        // handles that case.
        val completedTasks = employeeData?.data?.employeeSetting_TotalCompletedTasks ?: 0
        val incompleteTasks = employeeData?.data?.employeeSetting_Total_inCompletedTasks ?: 0
        val totalTasks = completedTasks + incompleteTasks
        // For example, 7 completed and 3 incomplete give a total of 10 and a percent of 70.0,
        // which is shown as "70.0%".
        val progressPercent = calculateProgressPercent(completedTasks, totalTasks)
        getProgressColor(progressPercent)

        // Update UI elements
        binding.apply {
            completedTaskCount.text = completedTasks.toString()
            incompletedTaskCount.text = incompleteTasks.toString()
            statusTextCompleted.text = completedTasks.toString()
            scoreIndicator.text = "$progressPercent%"
            // Appends to the translated text from setLanguage, giving for example "Completed out
            // of 10".
            statusText.text = "${statusText.text} $totalTasks"
            tvPrograssParcent.text = "$progressPercent%"

            // The safe call skips this step when the binding has no such view.
            circularProgressBar?.progress = progressPercent.toFloat()

            progressBar?.apply {
                // toInt truncates, so 66.67 gives a progress value of 66.
                progress = progressPercent.toInt()
                progressDrawable = getProgressDraweble(progressPercent)
            }
        }
    }

    /**
     * Worked example: 2 completed of 3 gives 66.666…, which is formatted as "66.67" and parsed
     * back to 66.67.
     */
    private fun calculateProgressPercent(completedTasks: Int, totalTasks: Int): Double {
        return if (totalTasks > 0) {
            // Fixed locale so the rounded text always parses back as a double
            String.format(Locale.US, "%.2f", (completedTasks.toDouble() / totalTasks) * 100).toDouble()
        } else {
            // With no tasks, this returns 0.0 instead of dividing by zero, which would give NaN.
            0.0
        }
    }

    private fun getProgressColor(percent: Double): Int {
        // Bands use the truncated integer, so 49.99 becomes 49 and falls in the red band; 90 and
        // above, including 100, fall to the else branch.
        return when (percent.toInt()) {
            in 0..49 -> ContextCompat.getColor(requireContext(), R.color.red5)
            in 50..64 -> ContextCompat.getColor(requireContext(), R.color.orange)
            in 65..89 -> ContextCompat.getColor(requireContext(), R.color.yellow2)
            else -> ContextCompat.getColor(requireContext(), R.color.excellent_color)
        }
    }

    private fun getProgressDraweble(percent: Double): Drawable? {
        // Uses the same bands as getProgressColor; for example, 65.5 truncates to 65 and selects
        // progress_bar4.
        return when (percent.toInt()) {
            in 0..49 -> ContextCompat.getDrawable(requireContext(), R.drawable.progress_bar2)
            in 50..64 -> ContextCompat.getDrawable(requireContext(), R.drawable.progress_bar3)
            in 65..89 -> ContextCompat.getDrawable(requireContext(), R.drawable.progress_bar4)
            else -> ContextCompat.getDrawable(requireContext(), R.drawable.progress_bar)
        }
    }
    /**
     * Searches the inflated hierarchy by id and returns null when no matching view exists.
     */
    private fun getCircularProgressBar(fragmentBinding: FragmentPersonalInfoBinding): CircularProgressBar? {
        return fragmentBinding.root.findViewById(R.id.circularProgressBar)
    }

    private fun getProgressBar(fragmentBinding: FragmentPersonalInfoBinding): ProgressBar? {
        return fragmentBinding.root.findViewById(R.id.progressBar)
    }
}
