/*
 * Holds one immutable record of numeric ids, user and machine identifiers, mode strings, dates and
 * certificate and key text, with no logic of its own. Being a data class, its equality, hashing,
 * copy and destructuring all come from the constructor properties.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Only the certificate, key and old-certificate fields are nullable, so every other field must be
 * given a value when the object is built. Dates stay as plain strings and are not parsed here.
 * Destructuring and positional constructor calls follow the property order, so reordering or
 * inserting fields changes what callers receive.
 */
data class QuebecMevSRM(

    val id: Int,

    val webmeV_UserIdentificationNumber_CN: String ,
    val webmeV_ActivitySubsector_O: String,
    val webmeV_UserAuthorizationCode_CODAUTH_O: String,
    val webmeV_UserQSTNumber_OU: String,
    val webmeV_UserGSTNumber: String,
    val webmeV_UserDossierNumber_GN: String,

    val webmeV_Machine_CertificateName_SN: String,
    val webmeV_Machine_TimeZone_L: String,//User timezone

    val webmeV_CreatedDate: String,
    val webmeV_UpdatedDate: String,

    val kiosk_ID: Int,
    val poS_ID: Int,

    val addedBy_PersonID: Int,
    val addedBy_BusinessID: Int,

    val webmeV_Software_Version_VERSI: String,
    val webmeV_Software_CertificateVersion_VERSIPARN: String,

    val webmeV_EnvirementMode_ENVIRN: String,
    val webmeV_SystemMode_APPRLINIT: String,

    val webmeV_BusssinessActivitySectorMode_SECTACTV:String,

    val webmeV_CertificateDeviceIdentifier_IDAPPRL: String,

    val webmeV_Machine_DeviceCertificate_SEV : String?,

    val webmeV_Machine_Certificate_MEVWEB: String?,

    val webmeV_Machine_Old_Certificate_Response: String?,

    val webmeV_Machine_Old_PrivateKey_Certificate: String?,

    val webmeV_Machine_Old_PrivateKey: String?,

    val webmeV_Machine_Old_PublicKey: String?,

    val webmeV_Machine_Old_Certificate_ExpirationDate: String?,

    val webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS: String?,

    val webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS: String?,

    val webmeV_Machine_Old_SRSCertificate_certif: String?,

    val webmeV_IDPARTN: String,

    val webmeV_CODCERTIF: String,

    val webmeV_IDVERSI: String,

    val webmeV_IDSEV: String,

    val webmeV_CASESSAI: String,

    val webmeV_SerialMEVWEB_SNumber: String,
   //Web Certificate Serial Number

    val webmeV_SerialSRS_SNumber: String,
   //SRS Certificate Serial Number


    val webmeV_UserCountryISO_C: String,
    val webmeV_UserProvanceISO_ST: String,

    )
