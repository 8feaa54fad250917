/*
 * Static checks, one per field, each testing a single string against a regular expression or a
 * fixed list of codes. Every method follows the same contract. A null argument raises
 * NullPointerException with a field-specific message. A value outside the rule raises
 * IllegalArgumentException. Otherwise the method returns true, so it never returns false and
 * callers learn of a failure only through the exception. The methods share no state and can be
 * called in any order.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class UtilesValidation {

  /**
   * Pattern.matches needs the whole string to match, so the anchors only restate that. The rule is
   * 9 ASCII digits, upper-case RT, then 4 digits: "123456789RT0001" passes, while
   * "123456789rt0001" or a value with 8 leading digits fails.
   */
  public static boolean validerNoTPS(String noTPS) {
    if (noTPS == null) {
      throw new NullPointerException(
          "Le champ noTPS ne peut être null. " +
              "The noTPS field cannot be null.");
    } else if (!Pattern.matches("^\\d{9}RT\\d{4}$", noTPS)) {
      throw new IllegalArgumentException(
          "Le format du champ noTPS doit être 999999999RT9999." );
    }
    return true;
  }

  public static boolean validerUTC(String UTC) {
    if (UTC == null) {
      throw new NullPointerException(
          "Le champ UTC ne peut être null. " +
              "The UTC field cannot be null.");
    } else {
      // The null check above matters because switching on a null String would itself throw
      // NullPointerException, but without this message. Matching is exact and case-sensitive, so
      // "-04:00n" or "-04:00" with no letter is rejected.
      switch(UTC) {
        case "-04:00N":
        case "-05:00N":
        case "-04:00A":
        case "-05:00A":
          return true;
        default:
          throw new IllegalArgumentException(
              "Les valeurs possibles pour le champ UTC sont : "
                  + "-04:00A, -04:00N, -05:00A ou -05:00N. "
                  + "The possible values for the UTC field are : "
                  + "-04:00A, -04:00N, -05:00A or -05:00N.");
      }
    }
  }

  public static boolean validerDateHeure(String dateHeure) {
    if (dateHeure == null) {
      throw new NullPointerException(
          "Le champ DateHeure ne peut être null. "
              + "The DateHeure field cannot be null.");
    }

    // A new formatter per call means no formatter state is shared between callers. Non-lenient
    // mode makes parse refuse out-of-range fields such as month 13 or 30 February instead of
    // rolling them over.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
        Locale.ENGLISH);
    sdf.setLenient(false);

    try {
      // The digit check runs first because parse(String) can stop before the end of the text and
      // accept trailing characters. It also guarantees that substring(0, 4) and parseInt below
      // cannot fail.
      if (!Pattern.matches("^\\d{14}$", dateHeure)) {
        throw new ParseException(dateHeure, 0);
      }
      sdf.parse(dateHeure);
      // The year is checked only after a successful parse. For example, "20181231235959" parses,
      // but 2018 < 2019 raises the year message, which escapes unwrapped because the catch handles
      // only ParseException.
      int year = Integer.parseInt(dateHeure.substring(0, 4));
      if (year < 2019 || year > 2100) {
        throw new IllegalArgumentException(
            "L'année doit être comprise entre 2019 et 2100. "
                + "The year must be between 2019 and 2100.");
      }
    } catch (ParseException e) {
      // A bad pattern and a date the calendar rejects, such as "20230230120000", both end here
      // with the same format message.
      throw new IllegalArgumentException(
          "Le format de données du champ DateHeure doit être "
              + "AAAAMMJJhhmmss. " +
              "The data format of the DateHeure field must be " +
              "YYYYMMDDhhmmss.");
    }

    return true;
  }

  public static boolean validerNomUtil(String nomUtil) {
    if (nomUtil == null) {
      throw new NullPointerException(
          "Le champ nomUtil ne peut être null. " +
              "The nomUtil field cannot be null.");
    }

    // The check accepts 1 to 64 ASCII letters, digits, spaces, the listed punctuation and the
    // listed accented Latin letters. Inside the class, ",-." is a range from comma to period that
    // covers exactly those three characters. An empty string fails the {1,64} bound, and a '/' or
    // ';' fails the class.
    if (!Pattern.matches(
        "^[a-zA-Z0-9 @:!#$%&'()*+,-.=?_|~ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÑÒÓÔÕÖØÙÚÛÜÝàáâãäåæçèéêëìíîïðñòóôõöøùúûüýÿ]{1,64}$",
        nomUtil)) {
      throw new IllegalArgumentException(
          "Le format de données du champ nomUtil doit être une suite de " +
              "1 à 64 caractères respectant les normes ASCII. " +
              "The data format for the field nomUtil must be a string of " +
              "1 to 64 characters according to ASCII standards.");
    }
    return true;
  }

  /**
   * The value must be six characters alternating letter and digit, with the first one of G, H or J
   * and upper-case letters only. "H2X1Y4" passes, but "h2x1y4" or "H2X 1Y4" fails. The {1} counts
   * change nothing.
   */
  public static boolean validerDocCp(String docCp) {
    if (docCp == null) {
      throw new NullPointerException(
          "Le champ docCp ne peut être null. " +
              "The docCp field cannot be null.");
    } else if (!Pattern.matches(
        "[GHJ]{1}\\d{1}[A-Z]{1}\\d{1}[A-Z]{1}\\d{1}$", docCp)) {
      throw new IllegalArgumentException(
          "Le format de données pour le champ docCp doit être A9A9A9. " +
              "The data format for the field docCp must be A9A9A9.");
    }
    return true;
  }


  /**
   * Only letters, digits and hyphens are allowed, 1 to 16 of them, so "12 B" is rejected.
   */
  public static boolean validerDocNoCiviq(String docNoCiviq) {
    if (docNoCiviq == null) {
      throw new NullPointerException(
          "Le champ docNoCiviq ne peut être null. " +
              "The docNoCiviq field cannot be null.");
    } else if (!Pattern.matches(
        "^[a-zA-Z0-9\\-]{1,16}$"
        ,
            docNoCiviq)) {
      throw new IllegalArgumentException(
          "Le format de données pour le champ docNoCiviq doit être composé de 1 à 16 caractères. " +
              "The docNoCiviq field must be composed of 1 to 16 ASCII characters.");
    }
    return true;
  }

  /**
   * This is the same shape as validerNoTPS, with 10 digits and upper-case TQ. The messages are
   * French only.
   */
  public static boolean validerNoTVQ(String noTVQ) {
    if (noTVQ == null) {
      throw new NullPointerException(
          "Le champ noTVQ ne peut être null.");
    } else if (!Pattern.matches("^\\d{10}TQ\\d{4}$", noTVQ)) {
      throw new IllegalArgumentException(
          "Le format du champ noTVQ doit être 9999999999TQ9999.");
    }
    return true;
  }

  /**
   * Exact, case-sensitive match against the two codes in ValeursPossibles.ApprlInit.
   */
  public static boolean validerAPPRLINIT(String APPRLINIT) {
    if (APPRLINIT == null) {
      throw new NullPointerException(
          "Le champ APPRLINIT ne peut être null.");
    } else if (!APPRLINIT.equals("SEV") && !APPRLINIT.equals("SRV")) {
      throw new IllegalArgumentException(
          "Les valeurs possibles sont : SEV ou SRV.");
    }
    return true;
  }

  public static boolean validerENVIRN(String ENVIRN) {
    if (ENVIRN == null) {
      throw new NullPointerException(
          "Le champ ENVIRN ne peut être null.");
    } else if (!ENVIRN.equals("DEV") && !ENVIRN.equals("ESSAI") &&
        !ENVIRN.equals("PROD")) {
      throw new IllegalArgumentException(
          "Les valeurs possibles sont : DEV, ESSAI ou PROD.");
    }
    return true;
  }

  /**
   * The dot is escaped, so it must be a literal period: "001.002" passes, while "001x002" or "1.2"
   * fails.
   */
  public static boolean validerCASESSAI(String CASESSAI) {
    if (CASESSAI == null) {
      throw new NullPointerException(
          "Le champ CASESSAI ne peut être null.");
    } else if (!Pattern.matches("^\\d{3}\\.\\d{3}$", CASESSAI)) {
      throw new IllegalArgumentException(
          "Le format CASESSAI doit être 999.999.");
    }
    return true;
  }

  /**
   * Three groups of four digits joined by hyphens, 14 characters in all.
   */
  public static boolean validerIDAPPRL(String IDAPPRL) {
    if (IDAPPRL == null) {
      throw new NullPointerException(
          "Le champ IDAPPRL ne peut être null.");
    } else if (!Pattern.matches(
        "^\\d{4}-\\d{4}-\\d{4}$", IDAPPRL)) {
      throw new IllegalArgumentException(
          "Le format IDAPPRL doit être 9999-9999-9999.");
    }
    return true;
  }

  /**
   * Exactly 16 hexadecimal digits in either case, with no prefix or separators.
   */
  public static boolean validerIDSEV(String IDSEV) {
    if (IDSEV == null) {
      throw new NullPointerException("Le champ IDSEV ne peut être null.");
    } else if (!Pattern.matches(
        "^[a-fA-F0-9]{16}$", IDSEV)) {
      throw new IllegalArgumentException(
          "Le format IDSEV doit être une chaîne de 16 "
              + "caractères hexadécimaux.");
    }
    return true;
  }

  /**
   * This uses the same character class and length as validerNomUtil. The two patterns are separate
   * literals, so a change to one does not reach the other.
   */
  public static boolean validerNomMandt(String nomMandt) {
    if (nomMandt == null) {
      throw new NullPointerException(
          "Le champ nomMandt ne peut être null. "
              + "The nomMandt field cannot be null.");
    }
    if (!Pattern.matches(
        "^[a-zA-Z0-9 @:!#$%&'()*+,-.=?_|~ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÑÒÓÔÕÖØÙÚÛÜÝàáâãäåæçèéêëìíîïðñòóôõöøùúûüýÿ]{1,64}$",
        nomMandt)) {
      throw new IllegalArgumentException(
          "Le format de données pour le champ nomMandt doit être composé de " +
              "1 à 64 caractères ASCII. " +
              "The nomMandt field must be composed of " +
              "1 to 64 ASCII characters.");
    }
    return true;
  }

  public static boolean validerCODCERTIF(String CODCERTIF) {
    if (CODCERTIF == null) {
      throw new NullPointerException(
          "Le champ CODCERTIF ne peut être null.");
    } else if (!Pattern.matches("^[a-zA-Z]{3}\\d{9}$", CODCERTIF)) {
      throw new IllegalArgumentException(
          "Le format CODCERTIF doit être AAA999999999.");
    }
    return true;
  }

  /**
   * The value is 1 to 20 letters, digits or periods. Nothing checks where the periods sit, so ".."
   * passes.
   */
  public static boolean validerVERSI(String VERSI) {
    if (VERSI == null) {
      throw new NullPointerException(
          "Le champ VERSI ne peut être null.");
    } else if (!Pattern.matches("^[a-zA-Z0-9.]{1,20}$", VERSI)) {
      throw new IllegalArgumentException(
          "Le format VERSI doit être 1 à 20 caractères alphanumériques " +
              "et '.' autorisé.");
    }
    return true;
  }

  public static boolean validerL(String L) {
    if (L == null) {
      throw new NullPointerException(
          "Le champ L ne peut être null.");
    } else if (!L.equals("-04:00") && !L.equals("-05:00")) {
      throw new IllegalArgumentException(
          "Les valeurs possibles pour le champ L sont : -04:00 ou -05:00.");
    }
    return true;
  }

  /**
   * Only the exact upper-case value "QC" passes; "qc" or padded values fail.
   */
  public static boolean validerS(String S) {
    if (S == null) {
      throw new NullPointerException(
          "Le champ S ne peut être null.");
    } else if (!S.equals("QC")) {
      throw new IllegalArgumentException(
          "Le champ S doit être 'QC'.");
    }
    return true;
  }

  public static boolean validerC(String C) {
    if (C == null) {
      throw new NullPointerException(
          "Le champ C ne peut être null.");
    } else if (!C.equals("CA")) {
      throw new IllegalArgumentException(
          "Le champ C doit être 'CA'.");
    }
    return true;
  }

  public static boolean validerCommerceElectronique(String commerceElectronique) {
    if (commerceElectronique == null) {
      throw new NullPointerException(
          "Le champ commerceElectronique ne peut être null.");
    } else if (!commerceElectronique.equals("O") && !commerceElectronique.equals("N")) {
      throw new IllegalArgumentException(
          "Les valeurs possibles sont : O ou N.");
    }
    return true;
  }

  public static boolean validerModPai(String modPai) {
    if (modPai == null) {
      throw new NullPointerException(
          "Le champ modPai ne peut être null.");
    } else {
      // Accepts the sixteen codes that ValeursPossibles.ModPai defines, case-sensitively. The
      // error message names only four of them.
      switch (modPai) {
        case "ARG":
        case "CHQ":
        case "COU":
        case "CRE":
        case "DEB":
        case "CPR":
        case "FID":
        case "CRY":
        case "MVO":
        case "TFD":
        case "MIX":
        case "PAC":
        case "AUT":
        case "INC":
        case "AUC":
        case "SOB":
          return true;
        default:
          throw new IllegalArgumentException(
              "Valeurs possibles pour modPai : ARG, CHQ, COU, CRE, etc.");
      }
    }
  }

  public static boolean validerModImpr(String modImpr) {
    if (modImpr == null) {
      throw new NullPointerException(
          "Le champ modImpr ne peut être null.");
    } else {
      // Accepts the five codes of ValeursPossibles.ModImpr plus SOB, which that group does not
      // define.
      switch (modImpr) {
        case "ANN":
        case "FAC":
        case "RPR":
        case "DUP":
        case "PSP":
        case "SOB":
          return true;
        default:
          throw new IllegalArgumentException(
              "Valeurs possibles pour modImpr : ANN, FAC, RPR, DUP, PSP, SOB.");
      }
    }
  }

  public static boolean validerModTrans(String modTrans) {
    if (modTrans == null) {
      throw new NullPointerException(
          "Le champ modTrans ne peut être null. " +
              "The modTrans field cannot be null.");
    } else if (!modTrans.equals("OPE") && !modTrans.equals("FOR")) {
      throw new IllegalArgumentException("Les valeurs possibles pour le " +
          "champ modTrans sont : OPE ou FOR. The possible values for " +
          "the modTrans field are : OPE " +
          "or FOR.");
    }
    return true;
  }

  /**
   * The value is 1 to 10 letters, digits, hyphens or periods. The escaped hyphen is a literal, not
   * a range.
   */
  public static boolean validerNoTrans(String noTrans) {
    if (noTrans == null) {
      throw new NullPointerException(
          "Le champ noTrans ne peut être null. "
              + "The noTrans field cannot be null.");
    } else if (!Pattern.matches("^[a-zA-Z0-9\\-.]{1,10}$", noTrans)) {
      throw new IllegalArgumentException(
          "Le format de données pour le champ noTrans doit être composé de " +
              "1 à 10 caractères ASCII. The noTrans field must be composed of " +
              "1 to 10 ASCII characters.");
    }
    return true;
  }
}
