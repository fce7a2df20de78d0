/*
 * Wraps a JSP page's request. At construction it copies each parameter's first value and its full
 * value array into two tables, optionally re-decoding them, and records the application root path
 * with backslashes turned into slashes. getParameter reads the first-value table, so addParameter
 * changes what it returns, but not getParameterValues or getParameterNames, which read the
 * value-array table and the live request. Other methods derive URLs, the page name and a country
 * code from the request, preferring the include attributes when the page is included.
 */
package zin.javalib40.module.http;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

public class PageRequest
{
	private HttpServletRequest request;
	private Hashtable<String,String> parameterSet;
	private Hashtable<String,String[]> parameterValuesSet;
	private String appRealPath = "/";

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public PageRequest(PageContext context)
	{
		this(context, null, null);
	}
	/**
	 * 생성자 
	 * 파라메터를 읽으면서 디코딩 한다.
	 * 
	 * @param context
	 * @param encoding
	 * @param decoding
	 */
	public PageRequest(PageContext context, String encoding, String decoding)
	{
		// Re-decoding takes each value's bytes in the `decoding` charset and reads them back as
		// `encoding`. It happens only when both names are non-null. An unsupported charset name
		// falls back to the raw values, separately for the first-value table and for the array
		// table.
		request = (HttpServletRequest) context.getRequest();
		parameterSet = new Hashtable<String,String>();
		parameterValuesSet = new Hashtable<String,String[]>();

		String parameterName;
		String[] values;

		String[] encodedValues;

		for (Enumeration nameSet = request.getParameterNames(); nameSet.hasMoreElements();)
		{
			parameterName = (String) nameSet.nextElement();
			values = request.getParameterValues(parameterName);

			if (encoding != null && decoding != null)
			{
				try
				{
					parameterSet.put(parameterName, new String(values[0].getBytes(decoding), encoding));
				} catch (UnsupportedEncodingException e)
				{
					parameterSet.put(parameterName, values[0]);
				}

				try
				{
					encodedValues = new String[values.length];

					for (int i = 0; i < values.length; i++)
					{
						encodedValues[i] = new String(values[i].getBytes(decoding), encoding);
					}
					parameterValuesSet.put(parameterName, encodedValues);
				} catch (UnsupportedEncodingException e)
				{
					parameterValuesSet.put(parameterName, values);
				}
			} else
			{
				parameterSet.put(parameterName, values[0]);
				parameterValuesSet.put(parameterName, values);
			}
		}

		// The regex "\\\\" matches one backslash, so a root path such as C:\app\ becomes C:/app/.
		appRealPath = context.getServletContext().getRealPath("/").replaceAll("\\\\", "/");
	}

	public ServletRequest getRequest()
	{
		return request;
	}

	public void addParameter(String key, String value)
	{
		parameterSet.put(key, value);
	}

	public void addParameter(String key, int value)
	{
		parameterSet.put(key, String.valueOf(value));
	}

	public void addParameter(Hashtable<String,String> valueSet)
	{
		Enumeration keySet = valueSet.keys();

		while (keySet.hasMoreElements())
		{
			String key = (String) keySet.nextElement();

			addParameter(key, valueSet.get(key));
		}
	}

	public Enumeration getParameterNames()
	{
		return request.getParameterNames();
	}

	public String getParameter(String name)
	{
		return getParameter(name, "");
	}

	/**
	 * def is returned only when there is no entry, so a stored "" stays "".
	 */
	public String getParameter(String name, String def)
	{
		String value = parameterSet.get(name);

		return (value != null) ? value : def;
	}

	/**
	 * A missing parameter reads as "", which fails to parse, so def is returned; the same happens
	 * for a value such as "12a".
	 */
	public int getParameter(String name, int def)
	{
		try
		{
			return Integer.parseInt(getParameter(name));
		} catch (NumberFormatException nfe)
		{
			return def;
		}
	}
	
		/**
		 * True only for "true" in any letter case; any other value, including a missing one, gives
		 * false.
		 */
		public boolean getParameterToBoolean(String name)
		{
			return Boolean.parseBoolean(getParameter(name));
		}

	public long getParameter(String name, long def)
	{
		try
		{
			return Long.parseLong(getParameter(name));
		} catch (NumberFormatException nfe)
		{
			return def;
		}
	}

	/**
	 * Never returns null; an unknown name gives an empty array.
	 */
	public String[] getParameterValues(String name)
	{
		String[] value = parameterValuesSet.get(name);

		return (value != null) ? value : new String[0];
	}

	public Hashtable<String,String> getParameterSet()
	{
		return parameterSet;
	}

	public Hashtable<String,String[]> getParameterValuesSet()
	{
		return parameterValuesSet;
	}

	public Enumeration getHeaderNames()
	{
		return request.getHeaderNames();
	}

	public Object getHeader(String strName)
	{
		return request.getHeader(strName);
	}

	public Enumeration getAttributeNames()
	{
		return request.getAttributeNames();
	}

	public Object getAttribute(String strName)
	{
		return request.getAttribute(strName);
	}

	/**
	 * Returns the same as getAttribute.
	 */
	public Object getAttributeValues(String strName)
	{
		return request.getAttribute(strName);
	}

	public String getAppRealPath()
	{
		return appRealPath;
	}

	/**
	 * include 된 페이지면 include 대상의 URI를, 아니면 요청 URI를 돌려준다.
	 * 
	 * @return
	 */
	public String getPagePath()
	{
		String strPageDir = "";

		// During an include, the request URI names the outer page, so the included page's path is
		// taken from this attribute.
		if (request.getAttribute("javax.servlet.include.request_uri") != null)
		{
			strPageDir += request.getAttribute("javax.servlet.include.request_uri");
		} else
		{
			strPageDir += request.getRequestURI();
		}

		return strPageDir;
	}

	/**
	 * include 된 페이지면 include 대상의 query string을, 아니면 요청의 query string을 돌려준다.
	 * 
	 * @return
	 */
	public String getQueryString()
	{
		if (request.getAttribute("javax.servlet.include.query_string") != null)
		{
			return (String) request.getAttribute("javax.servlet.include.query_string");
		}

		if (request.getQueryString() != null)
		{
			return request.getQueryString();
		}

		return "";
	}

	/**
	 * Uses the Host header as the client sent it, which can already contain the port.
	 */
	public String getHomeUrl()
	{
		return request.getScheme() + "://" + request.getHeader("Host").trim();
	}

	public int getPort()
	{
		return request.getServerPort();
	}

	public String getPageUrl()
	{
		String strPage = getHomeUrl();
		strPage += getPagePath();

		return strPage;
	}

	public String getFullUrl()
	{
		String strPage = getPageUrl();
		String strQuery = getQueryString();
		if (strQuery.length() > 0) strPage += "?" + strQuery;

		return strPage;
	}

	/**
	 * Example: "/app/board/list.jsp" gives "list.jsp"; a path without '/' gives "".
	 */
	public String getPageName()
	{
		String strPage = getPagePath();
		String strPageName = "";

		int intSlashMark = strPage.lastIndexOf('/');
		int intQuestionMark = strPage.indexOf('?');

		if (intSlashMark == -1)
		{
			strPageName = "";
		} else if (intQuestionMark == -1)
		{
			strPageName = strPage.substring(intSlashMark + 1);
		} else
		{
			strPageName = strPage.substring(intSlashMark + 1, intQuestionMark);
		}

		return strPageName;
	}

	/**
	 * "list.jsp" gives "list", "a.b.jsp" gives "a.b", and a name without a dot comes back
	 * unchanged.
	 */
	public String getPageNameOutOfExt()
	{
		String pageName = getPageName();

		if (pageName.lastIndexOf(".") != -1)
		{
			pageName = pageName.substring(0, pageName.lastIndexOf("."));
		}

		return pageName;
	}

	public String getUserIp()
	{
		return request.getRemoteAddr();
	}

	public String getMethod()
	{
		return request.getMethod();
	}

	/**
	 * accept-language 헤더로 국가코드를 구한다.
	 */
	public String getCountry()
	{
		// Example: "en-US,ko;q=0.9" gives "en-US" and then "ENG". The checks are substring tests
		// on the lowercased tag, run in order, so "zh-CN" gives "CHN" and "ja-JP" gives "JPN". A
		// missing header gives "KOR".
		String strCountry = request.getHeader("accept-language");
		// The first language in the header is the one the browser prefers.
		if (strCountry != null) strCountry = strCountry.split(",")[0];

		if (strCountry == null)
		{
			strCountry = "KOR";
		} else if (strCountry.toLowerCase().indexOf("en") > -1)
		{
			strCountry = "ENG";
		} else if (strCountry.toLowerCase().indexOf("ko") > -1)
		{
			strCountry = "KOR";
		} else if (strCountry.toLowerCase().indexOf("cn") > -1)
		{
			strCountry = "CHN";
		} else if (strCountry.toLowerCase().indexOf("jp") > -1)
		{
			strCountry = "JPN";
		} else
		{
			strCountry = "KOR"; // 기본값
		}

		return strCountry;
	}
}
