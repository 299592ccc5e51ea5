/*
 * Popup showing the popup_forgot_password layout with ID and email fields and an exposed close
 * button with no listener attached. buildRequest turns the current field text into a query-style
 * string that starts with the caller's baseParams, or shows a toast and returns null when a field
 * is empty.
 */
package app.trade.ui;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lannevio.android.zyj.R;

import app.trade.ui.widget.popup.ViewBinder;
import app.util.UiUtils;

public class ForgotPasswordPopup {

	public Context context;
	public Button btnClose;
	public ViewBinder popFinder;
	public Resources resources;
	public String baseParams;
		
    public ForgotPasswordPopup(Context context, View anchor, Resources resources, String baseParams)
    {
        this.context = context;
        popFinder = new ViewBinder(anchor);
        popFinder.setContentLayout(R.layout.popup_forgot_password);
        btnClose = (Button)popFinder.findView(R.id.btnClose);
        this.resources = resources;
        this.baseParams = baseParams;
    }

	public String buildRequest()
	{
		StringBuilder url = new StringBuilder();
		String _id = "";
        String _email = "";
        
    	    // The fields are read fresh on each call, so the result reflects whatever is typed at
    	    // that moment.
    	    _id = ((EditText)popFinder.findView(R.id.etID)).getEditableText().toString();
        
        
    	    _email = ((EditText)popFinder.findView(R.id.etEmail)).getEditableText().toString();
           
        
        // Only an exactly empty string is rejected; input of spaces alone passes through into the
        // request.
        if (_id.equals("")) {
            Toast.makeText(context, resources.getString(R.string.msg_register_1), Toast.LENGTH_LONG).show();
        } else if(_email.equals("")) {
            Toast.makeText(context, resources.getString(R.string.msg_register_4), Toast.LENGTH_LONG).show();
      
        } else {
            // The result is baseParams, then "id=", then whatever appendAllFour writes from
            // statusText, the ID, "&" and "email=", and finally the email, in that order.
            url.append(baseParams);
            url.append("id=");
            // Uri.encode percent-escapes the ID and the email, so an ID such as a&b is written as
            // a%26b and cannot start a new parameter.
            UiUtils.appendAllFour(url, AppGlobals.statusText, Uri.encode(_id), "&", "email=");
            url.append(Uri.encode(_email));

        	return url.toString();
        }
        // Reached after either toast; callers have to handle null.
        return null;

	}
}
