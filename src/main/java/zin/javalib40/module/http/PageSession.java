/*
 * Stores and reads String attributes in the HTTP session of a JSP page's request. Every method
 * calls getSession(true), so reading or removing also creates a session when none exists.
 * getSession casts each attribute to String, so an attribute of another type stored elsewhere
 * throws ClassCastException, while a missing attribute reads as "".
 */
package zin.javalib40.module.http;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public class PageSession
{
	private HttpServletRequest request;

	public PageSession(PageContext context)
	{
		request = (HttpServletRequest) context.getRequest();
	}

	public void setSession(String strSessionName, String strValue)
	{
		HttpSession session = request.getSession(true);

		session.setAttribute(strSessionName, strValue);
	}
	
	/**
	 * Stores each entry through setSession(String, String), one attribute per key.
	 */
	public void setSession(Hashtable<String,String> sessionData)
	{
		Enumeration keySet = sessionData.keys();
		
		while(keySet.hasMoreElements())
		{
			String key = (String) keySet.nextElement();
			
			setSession(key, sessionData.get(key));
		}
	}

	public String getSession(String strSessionName)
	{
		HttpSession session = request.getSession(true);

		Object sessionValue = session.getAttribute(strSessionName);

		if (sessionValue == null)
		{
			return "";
		}

		return (String) sessionValue;
	}

	public void removeSession(String strSessionName)
	{
		HttpSession session = request.getSession(true);

		session.removeAttribute(strSessionName);
	}

	/**
	 * Removes every attribute but keeps the session itself.
	 */
	public void removeAllSession()
	{
		HttpSession session = request.getSession(true);

		String strSessionName;

		for (Enumeration sessionNames = session.getAttributeNames(); sessionNames.hasMoreElements();)
		{
			strSessionName = (String) sessionNames.nextElement();

			session.removeAttribute(strSessionName);
		}
	}
}
