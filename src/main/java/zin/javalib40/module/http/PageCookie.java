/*
 * Reads a JSP page's request cookies into a name-to-value table when constructed, and writes
 * cookies through the response with path "/". getCookie reads only that table, so a cookie set
 * later in the same request is not seen there. The remove methods send an expiry with max age 0
 * and also drop the name from the table.
 */
package zin.javalib40.module.http;

import java.util.Hashtable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

public class PageCookie
{
	private HttpServletRequest request;
	private HttpServletResponse response;
	private Hashtable<String,String> cookieSet;
  
	public PageCookie(PageContext context)
	{
		request = (HttpServletRequest) context.getRequest();
		response = (HttpServletResponse) context.getResponse();
    
		cookieSet = new Hashtable<String,String>();
		Cookie[] objCookie = request.getCookies();

		if (objCookie != null)
		{
			for (int i = 0; i < objCookie.length; ++i)
			{
				cookieSet.put(objCookie[i].getName(), objCookie[i].getValue());
			}
		}
	}
  
	/**
	 * Returns null for a name the request did not carry.
	 */
	public String getCookie(String name)
	{
		return cookieSet.get(name);
	}
  
	public void setCookie(String name, String value)
	{
		setCookie(name, value, -1);
	}
  
	/**
	 * time is the max age in seconds. Under the servlet Cookie API, a negative value keeps the
	 * cookie only until the browser closes, and 0 deletes it.
	 */
	public void setCookie(String name, String value, int time)
	{
		Cookie cookie = new Cookie(name, value);
      
		cookie.setMaxAge(time);
		cookie.setPath("/");
      
		response.addCookie(cookie);
	}

	/**
	 * Reuses the request's cookie object, resetting its path and max age. Only the first cookie
	 * with a matching name is expired, because the loop breaks after it.
	 */
	public void removeCookie(String name)
	{
		Cookie[] objCookie = request.getCookies();
		if (objCookie != null)
		{
			for (int i = 0; i < objCookie.length; ++i)
			{
				Cookie cookie = objCookie[i];
            
				if(objCookie[i].getName().equals(name))
				{
					cookie.setPath("/");
					cookie.setMaxAge(0);
					response.addCookie(cookie);
					cookieSet.remove(name);
					break;
				}
			}
		}
	}
  
	public void removeAllCookie()
	{
		Cookie[] objCookie = request.getCookies();

		if (objCookie != null)
		{
			for (int i = 0; i < objCookie.length; ++i)
			{
				Cookie cookie = objCookie[i];
            
				cookie.setPath("/");
				cookie.setMaxAge(0);
				response.addCookie(cookie);
				cookieSet.remove(cookie.getName());
			}
		}
	}
}
