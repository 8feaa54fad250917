/*
 * Builds a profile screen with a vertical menu list and a child container that shows the chosen
 * section. Menu labels come from the language translations and fall back to English text when none
 * is found. The adapter reports a tapped item's id to onNavigationItemSelected. Ids 1–5 and 8 open
 * section fragments in container2, 6 drops the stored employee login and refreshes HomeActivity,
 * and 7 wipes all preferences and restarts at LoginActivity. The header shows the stored
 * employee's first name and picture when present.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.foodied.ui.activity.home.fragment.profile.fragment.LoginPasswordFragment
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentProfileBinding
import com.evdatec.time2sync.ui.activity.auth.login.LoginActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.NavigationProfileItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.profile.adapter.NavigationProfileAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment.MevCertificationFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment.PersonalInfoFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment.PrinterFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment.PrivacyPolicyFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment.TermAndConditionFragment

class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed. Reading binding outside that window makes the !! throw.
     */
    private var _binding: FragmentProfileBinding? = null
    private val binding get() = _binding!!
    lateinit var appPreferences : AppPreferences // local storage

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before logOutDialog or exitAppDialog, since appPreferences is lateinit. Both
        // are reached only through menu taps, which come after this line.
        appPreferences = AppPreferences.getInstance(requireContext())

        binding.rvNavigationBtn.layoutManager = LinearLayoutManager(context)
        // Menu labels, translated where a translation exists
        val Personal = HomeActivity.languageDAO.getStaticTextTranslation("L_98") ?: "Personal Information"
        val Login = HomeActivity.languageDAO.getStaticTextTranslation("L_134") ?: "Login & Password"
        val Privacy = HomeActivity.languageDAO.getStaticTextTranslation("L_99") ?: "Privacy Policy"
        val Terms = HomeActivity.languageDAO.getStaticTextTranslation("L_101") ?: "Terms and Condition"
        val mevCertificate = HomeActivity.languageDAO.getStaticTextTranslation("L_144") ?: "Mev Certificate"
        val PrinterSettings = HomeActivity.languageDAO.getStaticTextTranslation("L_100") ?: "Printer Settings"
        val Log = HomeActivity.languageDAO.getStaticTextTranslation("L_130") ?: "Log out"
        val Exit = HomeActivity.languageDAO.getStaticTextTranslation("L_151") ?: "Exit"
        // Array order sets display order, while the first argument is the id handed to
        // onNavigationItemSelected. So Mev Certificate (id 8) shows sixth, ahead of Log out (6)
        // and Exit (7).
        val items = arrayOf(
            NavigationProfileItem(1, R.drawable.pro_img1, R.drawable.pro_img1_1, Personal),
            NavigationProfileItem(2, R.drawable.login_img_1, R.drawable.login_img, Login),
            NavigationProfileItem(3, R.drawable.pro_img3_1, R.drawable.pro_img3, Privacy),
            NavigationProfileItem(4, R.drawable.pro_img4_1, R.drawable.pro_img4, Terms),
            NavigationProfileItem(5, R.drawable.imgprintersetting, R.drawable.printer_icon, PrinterSettings),
            NavigationProfileItem(8, R.drawable.pro_img8, R.drawable.pro_img8_1, mevCertificate),
            NavigationProfileItem(6, R.drawable.pro_img5_1, R.drawable.pro_img5, Log),
            NavigationProfileItem(7, R.drawable.pro_img5_2, R.drawable.pro_img5_2, Exit, changeStatus = true),
        )


        // The function reference lets the adapter report taps by item id rather than by list
        // position.
        val adapter = NavigationProfileAdapter(items.toList(),::onNavigationItemSelected,1)
        binding.rvNavigationBtn.adapter = adapter

        //load inside layout on first load
        loadFragment(PersonalInfoFragment())

        // get the stored employee login data
        val Emp_LoginDataJson = appPreferences.getString("Emp_LoginData", "")

        // An empty stored string makes Gson return null, so the safe calls below give "" and the
        // header keeps its layout defaults.
        val Emp_LoginData = Gson().fromJson(Emp_LoginDataJson, EMPLoginResponse::class.java)
        var userName = Emp_LoginData?.data?.account_FName ?: ""
        if(userName  !=  ""){
            binding.tvUserName.text = userName
        }

        // The stored picture string is handed straight to Utils.imageGlideLoader2, and loading is
        // skipped when the field is missing or empty.
        var profilePicture = Emp_LoginData?.data?.account_Profile_Picture_File_Bytes ?: ""
        if(profilePicture  !=  ""){
            Utils.imageGlideLoader2(profilePicture, requireContext(), binding.profileImage)
        }
    }

    fun setLanguage(){

    }

    /**
     * Maps menu ids to actions, and any id outside 1–8 matches no branch and does nothing.
     */
    fun onNavigationItemSelected(selectedItemId: Int) {
        when (selectedItemId) {
            1 -> {
                loadFragment(PersonalInfoFragment())
            }
            2 -> {
                loadFragment(LoginPasswordFragment())
            }
            3 -> {
                loadFragment(PrivacyPolicyFragment())
            }
            4 -> {
                loadFragment(TermAndConditionFragment())
            }
            5 -> {
                loadFragment(PrinterFragment())
            }
            6 -> {
                logOutDialog()
            }
            7 -> {
                exitAppDialog()
            }
            8 -> {
                loadFragment(MevCertificationFragment())
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Uses the manager that hosts this fragment, so R.id.container2 is looked up in that host's
     * views. replace removes the section shown before, and no back stack entry is added, so Back
     * does not step between sections.
     */
    private fun loadFragment(fragment: Fragment) {
        // container2 holds the selected profile section
        parentFragmentManager.beginTransaction()
            .replace(R.id.container2, fragment)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Clears only the employee login JSON and keeps other preferences, then asks HomeActivity to
     * update its employee UI and reload. The casts throw if the host is any other activity.
     */
    fun logOutDialog() {
        appPreferences.saveString("Emp_LoginData","")
        (activity as HomeActivity).updateEmployeeUI2()
        (activity as HomeActivity).reLoadScreen()
    }


    /**
     * Unlike logOutDialog, this wipes every stored preference before returning to login.
     */
    fun exitAppDialog() {
        appPreferences.clearPreferences()

        val intent = Intent(requireContext(), LoginActivity::class.java)
        // CLEAR_TOP with NEW_TASK starts LoginActivity and removes activities above an existing
        // instance of it. finish() then closes the current host.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        requireContext().startActivity(intent)
        activity?.finish()


    }
}
