/*
 * Returns a new DocumentRUT with every field unset; ctx, root and name are never read.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;

public class DocumentRUTRequest {
    public DocumentRUT getDocumentRUTRequest(Context ctx, String root,String name)throws Exception{
        // retourne un DocumentRUT vide
        DocumentRUT document = new DocumentRUT();
        return document;
    }
}
