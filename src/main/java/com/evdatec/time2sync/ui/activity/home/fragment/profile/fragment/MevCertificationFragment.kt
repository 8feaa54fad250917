/*
 * Shows the stored certificate and user details for the business and lets the user switch training
 * mode and the target environment. onCreateView inflates the binding and loads AppPreferences,
 * then calls initializeView, initClicks and setLanguage, all of which need both to be ready.
 * Training mode and environment are saved in AppPreferences and also pushed into HomeActivity
 * through its static setters, both when the screen opens and on every change. initializeView
 * builds CertificationActivity._UserName from the stored login JSON, and that name picks the
 * SharedPreferences file that holds the user name. The certificate fields come from a separate
 * file keyed by the business ID.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.databinding.FragmentMevCertificationBinding
import com.evdatec.time2sync.databinding.TransferToKitchenBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse

class MevCertificationFragment : Fragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and nulled in onDestroyView,
     * so reading binding outside that window throws.
     */
    private var _binding: FragmentMevCertificationBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onCreateView before the three setup calls; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appPreferences: AppPreferences
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMevCertificationBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root
         appPreferences = AppPreferences.getInstance(requireContext())

        // These calls need binding and appPreferences, which is why they come after both are
        // assigned.
        initializeView()
        initClicks()
        setLanguage()


        return root
    }

    private fun initClicks() {
        // Any stored value other than "false" shows the button as On. A click then flips that
        // value to "false", so an odd stored value ends up as Off after one click.
        var _trainingModeOn=appPreferences.getString("TrainingMode","false")
        // The default "Dev" does not equal "DEV", so an unset preference falls through to the else
        // branch: it selects the Dev radio and sets the environment to "DEV".
        var _eviroMode=appPreferences.getString("EnvironmentMode","Dev")
        if(_trainingModeOn=="false"){
            binding.bTrainingModeBtn.setText("Off")
            HomeActivity.setModeTrans("OPE")

            val customDrawable5 = ContextCompat.getDrawable(requireContext(), R.drawable.boader_radios_back5)
            // Set the custom drawable as the background of the button
            binding.bTrainingModeBtn.background = customDrawable5

        }else{
            binding.bTrainingModeBtn.setText("On")
            HomeActivity.setModeTrans("FOR")
            val customDrawable10 = ContextCompat.getDrawable(requireContext(), R.drawable.boader_radios_back10)

            // Set the custom drawable as the background of the button
            binding.bTrainingModeBtn.background = customDrawable10

        }
        // Restores the environment radio before the change listener is attached further down, so
        // this initial selection does not save the preference again.
        if(_eviroMode =="PROD"){
            HomeActivity.setEnvirn("PROD")
            binding.rProdRadio.isChecked=true
        }else if(_eviroMode =="ESSAI"){
            HomeActivity.setEnvirn("ESSAI")
            binding.rEssaRadio.isChecked=true
        }
        else{
            HomeActivity.setEnvirn("DEV")
            binding.rDevRadio.isChecked=true
        }

        // Both buttons open the same confirmation dialog; the code passed in is 1 here and 2 for
        // delete.
        binding.bRegenerateBtn.setOnClickListener(){

            regenerateDialog(1)
        }

        binding.bDeleteCertificationBtn.setOnClickListener(){
            regenerateDialog(2)

        }




        // The lambda captures the local _trainingModeOn, so each click flips that captured value
        // and saves it. The preference is not re-read: "false" becomes "true" (On, "FOR") and
        // "true" becomes "false" (Off, "OPE").
        binding.bTrainingModeBtn.setOnClickListener(){

            _trainingModeOn= if(_trainingModeOn=="false") "true" else "false"
             if(_trainingModeOn=="true"){
                binding.bTrainingModeBtn.setText("On")
                 HomeActivity.setModeTrans("FOR")
                 val customDrawable10 = ContextCompat.getDrawable(requireContext(), R.drawable.boader_radios_back10)

                 // Set the custom drawable as the background of the button
                 binding.bTrainingModeBtn.background = customDrawable10
                 appPreferences.saveString("TrainingMode",_trainingModeOn)

             }else{
                 val customDrawable5 = ContextCompat.getDrawable(requireContext(), R.drawable.boader_radios_back5)
                 // Set the custom drawable as the background of the button
                 binding.bTrainingModeBtn.background = customDrawable5

                 binding.bTrainingModeBtn.setText("Off")
                 HomeActivity.setModeTrans("OPE")

                 appPreferences.saveString("TrainingMode",_trainingModeOn)
            }

        }
        // Each option both updates HomeActivity and saves the same uppercase value that the
        // restore chain above compares against.
        binding.idRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.r_devRadio-> {
                    // Handle Dev option selected
                    HomeActivity.setEnvirn("DEV")
                    appPreferences.saveString("EnvironmentMode","DEV")


                }
                R.id.r_essaRadio-> {
                    // Handle Essai option selected
                    HomeActivity.setEnvirn("ESSAI")

                    appPreferences.saveString("EnvironmentMode","ESSAI")


                }
                R.id.r_prodRadio-> {
                    HomeActivity.setEnvirn("PROD")

                    appPreferences.saveString("EnvironmentMode","PROD")


                    // Handle Production option selected
                }
            }
        }







    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }



    private fun initializeView() {

        // With an empty stored string, Gson returns null, so the whole block is skipped and
        // _UserName keeps whatever value it already had.
        val employeeLoginData = getEmployeeLoginData()

        if (employeeLoginData != null) {
            if (employeeLoginData.IsLogin == true) {
                // Example: first name "First", last name "Last", business id 7 and employee id 42
                // give _UserName "First Last742".
                val firstName = employeeLoginData?.data?.account_FName ?: ""
                val lastName = employeeLoginData?.data?.account_LName ?: ""
                val bId=HomeActivity.businessB1.id.toString()
                // data must be non-null here, because !! throws otherwise, even though the name
                // lookups above tolerate null.
                val eId=employeeLoginData?.data!!.id.toString()
                CertificationActivity._UserName = "$firstName $lastName"+bId+eId
            }
        }

        // Retrieve the employee name from SharedPreferences
        val sharedPreferences5: SharedPreferences = requireContext().getSharedPreferences("Employeeinfo_ID"+ CertificationActivity._UserName, Context.MODE_PRIVATE)
        val Get_EmployeeName = sharedPreferences5.getString("userName", "")
        // When no user name has been stored for this key, it registers the user through addUserApi
        // with the current GST/QST numbers.
        if (Get_EmployeeName.isNullOrEmpty()) {
            val certinstance = CertificationActivity()
            certinstance.addUserApi(requireContext(), CertificationActivity._UserName, CertificationActivity._noGSTUser, CertificationActivity._noQSTUser)
        }

        // Passes the same name and GST/QST values that were used when the user was added.
        binding.bDeleteUserBtn.setOnClickListener {
            val certinstance = CertificationActivity()
            certinstance.DeleteUserApi(
                requireContext(),
                CertificationActivity._UserName,
                CertificationActivity._noGSTUser,
                CertificationActivity._noQSTUser

            )
        }

        // Retrieve BussinessID from another SharedPreferences
        val sharedPreferences2: SharedPreferences = requireContext().getSharedPreferences("BussinessSession", Context.MODE_PRIVATE)
        // When no business ID is stored, "N/A" is used, and the data file becomes "MevDataN/A".
        val BussinessID = sharedPreferences2.getString("addedBy_BusinessID", "N/A")

        // Retrieve stored certificate data using the dynamic key
        val sharedPreferences3: SharedPreferences = requireContext().getSharedPreferences("MevData$BussinessID", Context.MODE_PRIVATE)
        val savedUser = sharedPreferences5.getString("userName", null)
        // Fallback order: the stored user name, then _UserName if it is not blank, then "N/A".
        val userData = if (!savedUser.isNullOrBlank()) savedUser else CertificationActivity._UserName.takeIf { !it.isNullOrBlank() } ?: "N/A"

        // Display the UserName, SRS Identity, SEV Identity, and Expiration Date
        binding.tvUserEmpID.text = userData

        // Each certificate field falls back to "N/A" when its key is missing from the
        // business-scoped file.
        binding.tvCertiSrsIdentity.text = sharedPreferences3.getString("webmeV_Machine_CertificateName_SN", "N/A")
        binding.tvCertiSevIdentity.text = sharedPreferences3.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "N/A")
        binding.tvCertiExpDate.text = sharedPreferences3.getString("webmeV_Machine_Old_Certificate_ExpirationDate", "N/A")
    }
    private fun getEmployeeLoginData(): EMPLoginResponse? {

        val employeeLoginDataJson = appPreferences.getString("Emp_LoginData", "")
        // Parses the stored JSON login record; the result is nullable and initializeView checks
        // it.
        return Gson().fromJson(employeeLoginDataJson, EMPLoginResponse::class.java)
    }

    /**
     * Each label uses the translation for its code, and the English text after ?: only when the
     * lookup returns null.
     */
    private fun setLanguage() {
        // Translate static text based on languageDAO
        binding.tvCertiExpDateLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_136") ?: "Certificate Expiration Date :")
        binding.tvCertiSrsIdentityLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_137") ?: "Certificate SRS Identity :")
        binding.tvCertiSevIdentityLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_150") ?: "Certificate SEV Identity :")
        binding.tvCertiOptionLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_138") ?: "Certificate Options :")
        binding.tvUserReportLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_139") ?: "User report :")
        binding.tvUserEmpOptionLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_140") ?: "User(Employee) Options :")
        binding.tvUserEmpIDLable.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_141") ?: "User(Employee) ID :")

        // Set button text based on language
        binding.bRegenerateBtn.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_143") ?: "Regenerate")
        // The training-mode button is not set here, because initClicks gives it its On/Off text.
        binding.bDeleteCertificationBtn.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_145") ?: "Delete certificate")
        binding.bPrintDocBtn.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_146") ?: "Print document")
        binding.bDownloadDocumentBtn.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_147") ?: "Download Document")
        binding.bDeleteUserBtn.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_148") ?: "Delete User")
        binding.tvOficialLabel.setText(HomeActivity.languageDAO.getStaticTextTranslation("L_142") ?: "Official praters")
    }


    /**
     * Builds a confirmation dialog from the TransferToKitchenBinding layout with a custom style;
     * the exit, yes and no buttons each dismiss it.
     */
    fun regenerateDialog(statusCode:Int) {
        val inflater = LayoutInflater.from(requireContext())
        val bindingOne = TransferToKitchenBinding.inflate(inflater)
        val dialogBuilder = AlertDialog.Builder(requireContext(),R.style.CustomDialogStyle2)
        dialogBuilder.setView(bindingOne.getRoot())
        val alertDialog: AlertDialog = dialogBuilder.create()



        // The title is fixed English text; only the yes and no labels go through the translation
        // lookup.
        bindingOne.transferTitle.setText("Are you sure you want to procced")
        bindingOne.yesButton.setText(  HomeActivity.languageDAO.getStaticTextTranslation("L_32") ?: "Yes")
        bindingOne.noButton.setText(   HomeActivity.languageDAO.getStaticTextTranslation("L_33") ?: "No")
        // Set up button click listeners
        bindingOne.exitBtn.setOnClickListener {

            alertDialog.dismiss()

        }

        bindingOne.yesButton.setOnClickListener {

            alertDialog.dismiss()

        }
        bindingOne.noButton.setOnClickListener {
            alertDialog.dismiss()

        }
        // The dialog is created fresh on each call, so its listeners are bound to this instance
        // only.
        alertDialog.show()
    }
}
