package zin.javalib40.db;

import java.util.ArrayList;

import zin.javalib40.module.util.StringUtil;

public class SqlRunnerLog  {
	/** 쿼리를 실행한 파일명*/
	private ArrayList<String> lstFileNm   = new ArrayList<String>();
	/** 쿼리 블럭명*/
	private ArrayList<String> lstBlockNm  = new ArrayList<String>();
	/** 쿼리 실행문 */
	private ArrayList<String> lstExecSql  = new ArrayList<String>();
	/** 쿼리 실행시간*/
	private ArrayList<String> lstExecTm   = new ArrayList<String>();
	/** 실행여부 Y/N */
	private ArrayList<String> lstExecYn   = new ArrayList<String>();
	/** 실행여부 에러 메세지*/
	private ArrayList<String> lstExecMsg   = new ArrayList<String>();
	/** 실행 형태 : ( I :쿼리실행/ M : 메뉴/ S : 화면업무)*/
	private ArrayList<String> lstExecMod   = new ArrayList<String>();
	/** SqlRunner의 현재 위치를 가리킨다.*/
	private int intDtPos = 0;

	/**
	 * SqlRunnerLog의 생성자이다.
	 * SqlRunnerLog는 주로 SqlRunner에서 쿼리가 실행될 경우, 실행파일, 블럭명, 쿼리실행문,
	 * 쿼리 실행시간, 쿼리 실행여부, 쿼리 수행시 생성된 에러메세지,실행 형태를 보관하고 있다.
	 */
	public SqlRunnerLog() throws Exception {
	}
	
	/**
	 * 쿼리 실행시마다 쿼리 실행문이 수행되었는지의 결과와 해당 실행시간, 실행 형태를 추가해주는 메서드
	 * @param _fileNm  쿼리 실행된 파일명
	 * @param _blockNm 쿼리 블럭명
	 * @param _execSql  쿼리 실행문
	 * @param _execMsg  해당 실행문에 대한 메세지
	 * @param _execTm   해당 쿼리 수행 시간
	 * @param _execYn   해당 쿼리 수행시 실패여부 Y/N
	 */
	public void addLog(String _fileNm, String _blockNm, String _execSql, String _execMsg, String _execTm, String _execYn) {
		
		String strFileNm = StringUtil.replace(_fileNm, "\\", "/");
		if(!strFileNm.equals("")) {
			strFileNm = strFileNm.substring(strFileNm.lastIndexOf("/") + 1);
			if(strFileNm.lastIndexOf(".") > -1) strFileNm = strFileNm.substring(0, strFileNm.lastIndexOf("."));
		}
		
		this.lstFileNm.add(StringUtil.nullCheck(strFileNm,""));
		this.lstBlockNm.add(StringUtil.nullCheck(_blockNm,""));
		this.lstExecSql.add(StringUtil.nullCheck(_execSql,""));
		this.lstExecMsg.add(StringUtil.nullCheck(_execMsg,""));
		this.lstExecTm.add(StringUtil.nullCheck(_execTm,""));
		this.lstExecYn.add(StringUtil.nullCheck(_execYn,""));
		this.lstExecMod.add("I");
		
		this.intDtPos = this.intDtPos + 1;
	}
	
	/**
	 * @return  SqlRunnerLog에 쌓여있는 로그 정보의 수를 리턴해준다.
	 */
	public int length() {
		return this.lstFileNm.size();
	}

	/**
	 * @return LogRunnerlog에 쌓여있는 로그 중 쿼리를 실행한 파일명만 배열로 만들어 반환하는 메서드
	 */
	public String[] getFileName() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstFileNm.toArray(arrReturn);
	}

	/**
	 * SqlRunnerLog 로그 정보의 쿼리 블럭명만 배열로 만들어서 반환하는 메서드
	 * @return
	 */
	public String[] getBlockName() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstBlockNm.toArray(arrReturn);
	}

	/**
	 * SqlRunnerLog 로그 정보의 쿼리 실행문만을 배열로 만들어서 반환하는 메서드
	 * @return
	 */
	public String[] getExecSQL() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstExecSql.toArray(arrReturn);
	}
	
	/**
	 * SqlRunnerLog 로그 정보의 해당 쿼리 메세지를 배열데이터로 반환하는 메서드
	 * @return
	 */
	public String[] getExecMessage() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstExecMsg.toArray(arrReturn);
	}
	
	/**
	 * SqlRunnerLog 로그 정보의 쿼리 실행시간만을 배열로 만들어서 반환하는 메서드
	 * @return
	 */
	public String[] getExecTime() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstExecTm.toArray(arrReturn);
	}
	
	/**
	 * SqlRunnerLog 로그 정보의 쿼리 실패여부 Y/N 값을 배열로 만들어서 반환하는 메서드
	 * @return
	 */
	public String[] getExecYn() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstExecYn.toArray(arrReturn);
	}

	/**
	 * SqlRunnerLog 로그 정보의 실행 형태만을 배열로 만들어서 반환하는 메서드
	 * @return
	 */
	public String[] getExecMode() {
		String[] arrReturn = new String[this.lstFileNm.size()];
		return this.lstExecMod.toArray(arrReturn);
	}
	
	/**
	 * SqlRunnerLog의 현재 접근 Cursor를 처음으로 이동시키는 메서드
	 * 최초 실행 후 호출하게되면 처음 데이터를 접근하기 위한으로 활용 가능한 메서드
	 */
	public void firstRow() {
		this.intDtPos = -1;
	}


	/**
	 * SqlRunnerLog 로그 정보에서 현재 위치를 다음 Row로 이동시키는 메서드
	 * @return 정상적으로 다음 Row로 Cursor를 이동시키면 true 
	 *         로그 끝을 만나 다음 Row로 이동시키지 못하면 false를 리턴한다.
	 */
	public boolean nextRow() {
		boolean isStatus = true;

		if (this.intDtPos + 1 < this.lstFileNm.size()) this.intDtPos = this.intDtPos + 1;
		else isStatus = false;

		return isStatus;

	}

	
	
}
