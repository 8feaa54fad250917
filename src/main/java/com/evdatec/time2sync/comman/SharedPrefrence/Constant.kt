/*
 * Collects fixed string values, Google Pay request settings and two numbered text tables in one
 * singleton object. The string constants are compile-time values, inlined wherever they are used.
 * The lists, maps and the single var are built once, when the object is first accessed, and then
 * shared by every caller. The payment entries feed one another: the private gateway name goes into
 * the gateway tokenization map, and the public key goes into the direct tokenization map.
 */
package com.evdatec.time2sync.comman.SharedPrefrence

object Constant {
    /**
     * Most constants in this block hold a string equal to their own name. KEY_ISLOGIN ("isLogin")
     * and TICKET_TYPE ("80MM") are the exceptions. All string values in the block are distinct
     * from one another.
     */
    const val PsiDatTrans = "PsiDatTrans"
    const val PsiNoTrans = "PsiNoTrans"
    const val KEY_ISLOGIN = "isLogin"
    const val CurrencyCode = "CurrencyCode"
    const val AutoAcceptChecked = "AutoAcceptChecked"
    const val MEV_QRCODE = "MEV_QRCODE"
    const val MEVQRcode_PaymentText = "MEVQRcode_PaymentText"
    const val Emp_LoginData = "Emp_LoginData"
    const val LoginData = "LoginData"
    const val OfflineOrders = "OfflineOrders"
    const val customer_FName  = "customer_FName"
    const val customer_PhoneNumber  = "customer_PhoneNumber"
    const val customer_Email  = "customer_Email"
    const val bearerTokens  = "bearerTokens"
    const val KEY_ISLOGINClient = "KEY_ISLOGINClient"
    const val SELECTEDBUSINESS = "SELECTEDBUSINESS"
    const val SELECTEDBUSINESSId = "SELECTEDBUSINESSId"
    const val LANGUAGESECOND = "LANGUAGESECOND"
    const val CurrencySELECT = "CurrencySELECT"
    const val ComboData = "ComboData"
    const val ComboDataOrder = "ComboDataOrder"
    const val ORDER_DATA = "ORDER_DATA"
    const val UN_PRINTED_BITMAP = "UN_PRINTED_BITMAP"
    const val NEW_ORDER_PAYLOAD = "NEW_ORDER_PAYLOAD"
    const val PAYMENT_INTENT = "PAYMENT_INTENT"
    const val order = "order"
    const val INVOICE = "INVOICE"
    const val id = "id"
    /**
     * Unlike its neighbours, this holds a fixed setting value rather than the constant's own name.
     */
    const val TICKET_TYPE = "80MM"

    const val NETAddress = "NETAddress"
    /**
     * This is declared var, not const, so it can be reassigned at runtime. Every reader in the
     * process then sees the new value. Until it is reassigned, it holds a string equal to its
     * name.
     */
    var tokenFireBase = "tokenFireBase"

    /**
     * This is a separate string from bearerTokens ("Tokens" versus "bearerTokens"), so the two
     * never refer to the same value.
     */
    const val Tokens = "Tokens"

    // Google Pay
    const val CURRENCY_CODE = "USD"
    /**
     * CURRENCY_CODE and COUNTRY_CODE pair up as the currency and country of a Google Pay
     * transaction.
     */
    const val COUNTRY_CODE = "US"
    /**
     * Private, so it is reachable only through PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS below.
     */
    private const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "example"

    /**
     * Names use the Google Pay card network spelling, all upper case. A network left out of this
     * list is not offered.
     */
    val SUPPORTED_NETWORKS =
        listOf(
            "AMEX",
            "DISCOVER",
            "JCB",
            "MASTERCARD",
            "VISA")

    /**
     * PAN_ONLY covers cards used by their card number, and CRYPTOGRAM_3DS covers device-tokenized
     * cards. Dropping one narrows which cards can pay.
     */
    val SUPPORTED_METHODS =
        listOf(
            "PAN_ONLY",
            "CRYPTOGRAM_3DS")

    /**
     * Countries allowed as shipping destinations, as ISO 3166-1 alpha-2 country codes.
     */
    val SHIPPING_SUPPORTED_COUNTRIES = listOf("US", "GB")

    /**
     * Key/value pairs for gateway-type tokenization. "gateway" takes the private name above, and
     * "gatewayMerchantId" is fixed here.
     */
    val PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS = mapOf(
        "gateway" to PAYMENT_GATEWAY_TOKENIZATION_NAME,
        "gatewayMerchantId" to "exampleGatewayMerchantId"
    )


    /**
     * Public key for direct tokenization with the payment processor.
     */
    const val DIRECT_TOKENIZATION_PUBLIC_KEY = "REPLACE_ME"

    /**
     * Parameters for direct tokenization. The "publicKey" entry always mirrors
     * DIRECT_TOKENIZATION_PUBLIC_KEY, so changing that constant changes this map.
     */
    val DIRECT_TOKENIZATION_PARAMETERS = mapOf(
        "protocolVersion" to "ECv1",
        "publicKey" to DIRECT_TOKENIZATION_PUBLIC_KEY
    )

    /**
     * Holds UI texts keyed by integer, from 1 to 65. get() on any other key returns null. The map
     * is mutable, so entries can be replaced at runtime. Keys 43 and 55 both start as "Cancel".
     */
    val staticTextMap: MutableMap<Int, String> = mutableMapOf(
        1 to "Touch to Order",
        2 to "Pay in cash? Please order at counter",
        3 to "French",
        4 to "Other language",
        5 to "We only accept card payment here.",
        6 to "Dine In",
        7 to "Take Out",
        8 to "You'll love it !",
        9 to "Small",
        10 to "Medium",
        11 to "Large",
        12 to "Register",
        13 to "Name",
        14 to "My Order - Eat In",
        15 to "Remove",
        16 to "Order List",
        17 to "Edit",
        18 to "Back",
        19 to "Pick your table",
        20 to "Please, select payment type",
        21 to "Card",
        22 to "Coupon",
        23 to "Cash",
        24 to "Scan",
        25 to "Thank you For the Order!",
        26 to "Your Order No.",
        27 to "Monday, Dec 28 2020 at 4:13PM",
        28 to "Earned",
        29 to "At Counter",
        30 to "Scan me to earn points !",
        31 to "Pay Here",
        32 to "If you have coupon code or you are registered to our app, please scan your QR code now to reward or redeems points.",
        33 to "Reserved",
        34 to "Available",
        35 to "2000 C alorie a day is used for general nutrition advice, but calorie needs vary. Additional nutrition Information available upon request.",
        36 to "Edit Email",
        37 to "Reset Password",
        38 to "Check Out",
        39 to "Notifications",
        40 to "Restart Order",
        41 to "Privacy Policy",
        42 to "Complete",
        43 to "Cancel",
        44 to "Add",
        45 to "Apply",
        46 to "Forget Password",
        47 to "Which business ?",
        48 to "Login Screen",
        49 to "Kiosk Login Code",
        50 to "LOGIN",
        51 to "Self Serve Kiosk",
        52 to "Verify",
        53 to "Password",
        54 to "Important Documents",
        55 to "Cancel",
        56 to "Do you want to delete Account ?",
        57 to "Card Number",
        58 to "Yes",
        59 to "Ok",
        60 to "New Update Available :",
        61 to "Update",
        62 to "Add to Apple Wallet",
        63 to "Add to Google Wallet",
        64 to "Do you want to logout ?",
        65 to "Delete"
    )
    /**
     * Starts with the same 65 keys and texts as staticTextMap but is a separate map instance.
     * Changing an entry in one leaves the other unchanged, so the two can diverge at runtime.
     */
    val staticSecondMap: MutableMap<Int, String> = mutableMapOf(
        1 to "Touch to Order",
        2 to "Pay in cash? Please order at counter",
        3 to "French",
        4 to "Other language",
        5 to "We only accept card payment here.",
        6 to "Dine In",
        7 to "Take Out",
        8 to "You'll love it !",
        9 to "Small",
        10 to "Medium",
        11 to "Large",
        12 to "Register",
        13 to "Name",
        14 to "My Order - Eat In",
        15 to "Remove",
        16 to "Order List",
        17 to "Edit",
        18 to "Back",
        19 to "Pick your table",
        20 to "Please, select payment type",
        21 to "Card",
        22 to "Coupon",
        23 to "Cash",
        24 to "Scan",
        25 to "Thank you For the Order!",
        26 to "Your Order No.",
        27 to "Monday, Dec 28 2020 at 4:13PM",
        28 to "Earned",
        29 to "At Counter",
        30 to "Scan me to earn points !",
        31 to "Pay Here",
        32 to "If you have coupon code or you are registered to our app, please scan your QR code now to reward or redeems points.",
        33 to "Reserved",
        34 to "Available",
        35 to "2000 C alorie a day is used for general nutrition advice, but calorie needs vary. Additional nutrition Information available upon request.",
        36 to "Edit Email",
        37 to "Reset Password",
        38 to "Check Out",
        39 to "Notifications",
        40 to "Restart Order",
        41 to "Privacy Policy",
        42 to "Complete",
        43 to "Cancel",
        44 to "Add",
        45 to "Apply",
        46 to "Forget Password",
        47 to "Which business ?",
        48 to "Login Screen",
        49 to "Kiosk Login Code",
        50 to "LOGIN",
        51 to "Self Serve Kiosk",
        52 to "Verify",
        53 to "Password",
        54 to "Important Documents",
        55 to "Cancel",
        56 to "Do you want to delete Account ?",
        57 to "Card Number",
        58 to "Yes",
        59 to "Ok",
        60 to "New Update Available :",
        61 to "Update",
        62 to "Add to Apple Wallet",
        63 to "Add to Google Wallet",
        64 to "Do you want to logout ?",
        65 to "Delete"
    )

}
