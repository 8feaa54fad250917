/*
 * Holds a record of string fields plus two int fields, SN and SV, each set and read through plain
 * accessors. From these values it builds three strings. The signature string joins a subset of
 * fields with no separators. The QR code string writes another subset as KEY=value pairs separated
 * by semicolons. The request string writes every field in the same KEY=value form. All three
 * builders print a null field as an empty string, so none of them fails on unset fields.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

public class DocumentRUT {
    private String RT;
    private String TQ;
    private String UT;
    private String NO;
    private String MT;
    private String DF;
    private String AN;
    /**
     * SN and SV are primitives, so they default to 0 and always print as digits; an unset one
     * appears as "0", never as an empty value.
     */
    private int SN;
    private int SV;
    private String SS;
    private String SF;
    private String SP;

    private String ST;

    private String SA;

    private String SD;

    private String TS;
    private String SR;

    private String CM;

    private String IA;

    private String IS;

    private String VR;

    private String DC;

    private String DR;

    private String SI;

    private String EM;
    private String AD;

    public String getRT() {
        return RT;
    }

    public void setRT(String RT) {
        this.RT = RT;
    }

    public String getTQ() {
        return TQ;
    }

    public void setTQ(String TQ) {
        this.TQ = TQ;
    }

    public String getUT() {
        return UT;
    }

    public void setUT(String UT) {
        this.UT = UT;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getMT() {
        return MT;
    }

    public void setMT(String MT) {
        this.MT = MT;
    }

    public String getDF() {
        return DF;
    }

    public void setDF(String DF) {
        this.DF = DF;
    }

    public String getAN() {
        return AN;
    }

    public void setAN(String AN) {
        this.AN = AN;
    }

    public int getSN() {
        return SN;
    }

    public void setSN(int SN) {
        this.SN = SN;
    }

    public int getSV() {
        return SV;
    }

    public void setSV(int SV) {
        this.SV = SV;
    }

    public String getSS() {
        return SS;
    }

    public void setSS(String SS) {
        this.SS = SS;
    }

    public String getSF() {
        return SF;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public String getSP() {
        return SP;
    }

    public void setSP(String SP) {
        this.SP = SP;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public String getSA() {
        return SA;
    }

    public void setSA(String SA) {
        this.SA = SA;
    }

    public String getSD() {
        return SD;
    }

    public void setSD(String SD) {
        this.SD = SD;
    }

    public String getTS() {
        return TS;
    }

    public void setTS(String TS) {
        this.TS = TS;
    }

    public String getSR() {
        return SR;
    }

    public void setSR(String SR) {
        this.SR = SR;
    }

    public String getCM() {
        return CM;
    }

    public void setCM(String CM) {
        this.CM = CM;
    }

    public String getIA() {
        return IA;
    }

    public void setIA(String IA) {
        this.IA = IA;
    }

    public String getIS() {
        return IS;
    }

    public void setIS(String IS) {
        this.IS = IS;
    }

    public String getVR() {
        return VR;
    }

    public void setVR(String VR) {
        this.VR = VR;
    }

    public String getDC() {
        return DC;
    }

    public void setDC(String DC) {
        this.DC = DC;
    }

    public String getDR() {
        return DR;
    }

    public void setDR(String DR) {
        this.DR = DR;
    }

    public String getSI() {
        return SI;
    }

    public void setSI(String SI) {
        this.SI = SI;
    }

    public String getEM() {
        return EM;
    }

    public void setEM(String EM) {
        this.EM = EM;
    }

    public String getAD() {
        return AD;
    }

    public void setAD(String AD) {
        this.AD = AD;
    }

    // ###############################documentConcatenate#############

    public String getDocumentConcateneSignature() {
        // Concatenates 18 fields in this fixed order: RT, TQ, UT, NO, MT, DF, AN, SN, SV, SS, SF,
        // SP, ST, IA, IS, VR, DC, DR. It adds no delimiters and leaves out SA, SD, TS, SR, CM, SI,
        // EM and AD. For example, RT="A", TQ=null, UT="B" begins "AB", and unset ints add "0".
        // Reordering or adding terms changes every string this produces.
        return nullOrEmpty(RT) + nullOrEmpty(TQ) + nullOrEmpty(UT) + nullOrEmpty(NO)+
                nullOrEmpty(MT) + nullOrEmpty(DF) + nullOrEmpty(AN) + nullOrEmpty(String.valueOf(SN))+
                nullOrEmpty(String.valueOf(SV)) + nullOrEmpty(SS) + nullOrEmpty(SF) + nullOrEmpty(SP)+
                nullOrEmpty(ST) +  nullOrEmpty(IA) + nullOrEmpty(IS) + nullOrEmpty(VR)+
                nullOrEmpty(DC) + nullOrEmpty(DR);
    }
    public String getDocumentConcateneQRCode() {
        // Emits 14 fields as KEY=value joined by ';', with no trailing separator: RT, TQ, UT, NO,
        // MT, DF, IA, IS, VR, DC, DR, SI, EM, AD. A null value leaves just the key, as in
        // "RT=X;TQ=;UT=...". Values are inserted as they are, without escaping.
        return "RT="+nullOrEmpty(RT)+";TQ="+nullOrEmpty(TQ)+";UT="+nullOrEmpty(UT)+";NO="+nullOrEmpty(NO) +
        ";MT="+nullOrEmpty(MT) +";DF="+nullOrEmpty(DF)+";IA="+nullOrEmpty(IA)+";IS="+nullOrEmpty(IS)+
        ";VR="+nullOrEmpty(VR)+";DC="+nullOrEmpty(DC)+";DR="+nullOrEmpty(DR)+";SI="+nullOrEmpty(SI)+
        ";EM="+nullOrEmpty(EM)+";AD="+nullOrEmpty(AD)  ;
    }
    public String getDocumentConcateneJsonRequest() {
        // Writes all 26 fields in declaration order in the same semicolon-separated KEY=value text
        // used for the QR code, not as a JSON object; SN and SV print as decimal ints.
        return "RT="+nullOrEmpty(RT)+";TQ="+nullOrEmpty(TQ)+";UT="+nullOrEmpty(UT)+";NO="+nullOrEmpty(NO) +";MT="+nullOrEmpty(MT) +
                ";DF="+nullOrEmpty(DF)+";AN="+nullOrEmpty(AN)+";SN="+nullOrEmpty(String.valueOf(SN))+";SV="+nullOrEmpty(String.valueOf(SV))+
                ";SS="+nullOrEmpty(SS)+";SF="+nullOrEmpty(SF)+";SP="+nullOrEmpty(SP)+";ST="+nullOrEmpty(ST)+";SA="+nullOrEmpty(SA)+";SD="+nullOrEmpty(SD)+
                ";TS="+nullOrEmpty(TS)+";SR="+nullOrEmpty(SR)+";CM="+nullOrEmpty(CM)+";IA="+nullOrEmpty(IA)+";IS="+nullOrEmpty(IS)+
                ";VR="+nullOrEmpty(VR)+";DC="+nullOrEmpty(DC)+";DR="+nullOrEmpty(DR)+";SI="+nullOrEmpty(SI)+";EM="+nullOrEmpty(EM)+";AD="+nullOrEmpty(AD)  ;
    }

    /**
     * Maps only null to ""; an empty or any other string passes through unchanged.
     */
    private String nullOrEmpty(String str){
        return str == null ? "" : str;
    }
}
