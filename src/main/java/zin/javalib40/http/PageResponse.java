package zin.javalib40.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import zin.javalib40.util.StringUtil;

public class PageResponse {

	public	static String	RES_ENCODING_FR	= "";
	public static String	RES_ENCODING_TO	= "";

	//consructor parameter
	private HttpServletResponse		objRes;

	private final String	strContentType	= "application/x-msdownload"; // 확장자와 상관없이 무조건 다운로드시키는 contenttype 명
	private final int			intBlockSize	= 1024;


	/**
	 * 해당 모듈에서 사용되어질 문자셋을 지정한다.
	 * 
	 * @param	String	strEncoding	문자셋
	 */
	public static void setEncoding(final String strEncoding) {
		if (StringUtil.isNotNull(strEncoding)) {
			RES_ENCODING_FR	= strEncoding;
			RES_ENCODING_TO	= strEncoding;
		}
	}



	// ###################################################  CONSTRUCTOR METHOD  ##########################################################
	public PageResponse(final PageContext _pageContext) throws Exception {
		this.objRes = (HttpServletResponse) _pageContext.getResponse();
	}
	public PageResponse(final HttpServletResponse _res) throws Exception {
		this.objRes	= _res;
	}
	// ################################################### END CONSTRUCTOR METHOD  ##########################################################


	// #####################################################  DOWNLOAD   ##################################################

	/**
	 * DOWNLOAD 기능(파일명만 지정, 다른 것은 기본값을 사용)
	 * @param String			_source	소스파일명
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final String _source) throws Exception, IOException, ServletException {
		download(_source, _source.substring(_source.lastIndexOf('/') + 1, _source.length()), this.strContentType, this.intBlockSize);
	}	//download



	/**
	 * DOWNLOAD 기능(다운로드 파일명 지정)
	 * @param String			_source			소스파일명
	 * @param String			_downFileNm	다운로드 파일명
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final String _source, final String _downFileNm) throws Exception, IOException, ServletException {
		download(_source, _downFileNm, this.strContentType, this.intBlockSize);
	}	//download



	/**
	 * DOWNLOAD 기능(Content Type 지정)
	 * @param String			_source			소스파일명
	 * @param String			_downFileNm	다운로드 파일명
	 * @param String			_contentType	Content Type
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final String _source, final String _downFileNm, final String _contentType) throws Exception, IOException, ServletException {
		download(_source, _downFileNm, _contentType, this.intBlockSize);
	}	//download



	/**
	 * DOWNLOAD 기능(Content Type 지정, BlockSize 지정)
	 * @param String			_source			소스파일명
	 * @param String			_downFileNm	다운로드 파일명
	 * @param String			_contentType	Content Type
	 * @param int			_blockSize	읽기 단위 크기(바이트단위)
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final String _source, final String _downFileNm, final String _contentType, final int _blockSize) throws Exception, IOException, ServletException {
		download(new File(_source), _downFileNm, _contentType, _blockSize);
	}	//download



	/**
	 * DOWNLOAD 기능, 경로에서 파일명을 알아 낸다.(다른 것은 기본값을 사용)
	 * @param File _file	소스파일
	 * @exception Exception, ServletException, IOException
	 */
	public void download(final File _file) throws Exception, IOException, ServletException {
		String strFileNm	= _file.getCanonicalPath();
		download(_file, strFileNm.substring(strFileNm.lastIndexOf(File.separatorChar) + 1, strFileNm.length()), strContentType, intBlockSize);
	}	//download



	/**
	 * DOWNLOAD 기능(다운로드 파일명 지정)
	 * @param File				_file				소스파일명
	 * @param String			_downFileNm	다운로드 파일명
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final File _file, final String _downFileNm) throws Exception, IOException, ServletException {
		download(_file, _downFileNm, strContentType, intBlockSize);
	}	//download

	/**
	 * DOWNLOAD 기능(Content Type 지정)
	 * @param File				_file				소스파일명
	 * @param String			_downFileNm	다운로드 파일명
	 * @param String			_contentType	Content Type
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final File _file, final String _downFileNm, final String _contentType) throws Exception, IOException, ServletException {
		download(_file, _downFileNm, _contentType, intBlockSize);
	}	//download
	/**
	 * DOWNLOAD 기능(Content Type 지정, BlockSize 지정)
	 * @param File				_file				소스파일명
	 * @param String			_downFileNm	다운로드 파일명
	 * @param String			_contentType	Content Type
	 * @param int					_blockSize	읽기 단위 크기(바이트단위)
	 * @exception Exception, IOException, ServletException
	 */
	public void download(final File _file, final String _downFileNm, final String _contentType, final int _blockSize) throws Exception, IOException, ServletException {
		if (!_file.exists()){
			throw new IOException("File does not exist");
		}

		try (final BufferedInputStream	objInStream	= new BufferedInputStream(new FileInputStream(_file))) {
			final SimpleDateFormat			objSdf			= new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");

			objRes.setHeader("Content-Type", _contentType);
			objRes.setHeader("Content-Length", String.valueOf(_file.length()));
			objRes.setHeader("Last-Modified", objSdf.format(new Date(_file.lastModified())));
			objRes.setHeader("Content-Disposition", "attachment; filename=" + encoding(_downFileNm));

			final BufferedOutputStream objOutStream	= new BufferedOutputStream(objRes.getOutputStream());
			final byte[]		objInput			= new byte[_blockSize];
			int				intLength;
			boolean			isEof				= false;

			while (!isEof) {
				intLength	= objInStream.read(objInput);
				if (intLength == -1) {
					isEof	= true;
				} else {
					objOutStream.write(objInput, 0, intLength);
				}
			}


			objOutStream.flush();
			objOutStream.close();
		} catch (Exception ex) {
			throw new Exception(ex.toString());
		}
	}	//download


	/*******************************************************************************************
	문자의 Conversion 이 필요한 경우 호출한다.

	@param strEncoding 대상 파라미터
	@return 변환된 파라미터
	******************************************************************************************/
	private String encoding(final String strEncoding) throws UnsupportedEncodingException {
		String	strReturn	= "";
		// NULL 값체크...
		if (StringUtil.isNull(strEncoding)) {
			strReturn	= "";
		} else if (StringUtil.isNull(RES_ENCODING_TO)) {
			strReturn	= strEncoding;
		} else {
			strReturn	= new String(strEncoding.getBytes(RES_ENCODING_FR), RES_ENCODING_TO);
		}

		return strReturn;
	}

}
