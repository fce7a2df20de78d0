/*
 * Appends one new member record to an XML file of members and returns a browser script that
 * reports whether the save worked. getResults makes sure the file exists, seeding it with an empty
 * Members root if needed, then calls makeXmlFile. makeXmlFile parses the file, adds a Member
 * element with mostly empty fields, and numbers it through getCode. getResults then serializes the
 * root and writes it back over the file. The fileExist field connects the two paths: it is set
 * before parsing and decides how getCode picks the number.
 */
package zin.javalib40.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Xml 
{
    private String Filename = null; //파일 저장 위치
    /**
     * Holds the serialized XML that getResults writes out; it is created once with the object, not
     * once per call.
     */
    private StringWriter writer = new StringWriter();
    /**
     * Set to true only when getResults finds the file already present; getCode reads it to decide
     * between scanning existing members and returning "1".
     */
    private boolean fileExist = false;
    /**
     * Becomes the text of the new member's Department element, the only field filled from outside.
     */
    private String Department = null;

    /**
     * Only stores the path and department; no file is touched until getResults runs.
     */
    public Xml(String filename, String department)
    {
        Filename = filename;
        Department = department;
    }

    /**
     * Returns an HTML script string rather than throwing: any exception during file creation,
     * parsing or writing yields the failure script instead of the success one.
     */
    public String getResults()
    {
        String returnValue = null;
        try
        {
            //파일이 있는지 확인한다.
            File file=new File(Filename);
            //파일이 존재한다면
            if(file.exists())
            {
                // Must be set before makeXmlFile, because getCode, called from inside it, reads
                // this flag.
                fileExist = true;
                Node node = makeXmlFile();
                // The third argument turns indenting off, so the file is rewritten without added
                // whitespace between elements.
                OutputFormat format =
                    new OutputFormat(node.getOwnerDocument(), "UTF-8", false);
                XMLSerializer serial = new XMLSerializer(writer, format);
                serial.serialize((Element)node);
                // Opening the stream truncates the file; this is safe only because the parsed
                // document is already held in memory and serialized into the writer.
                FileOutputStream fout = new FileOutputStream(file);
                fout.write(writer.toString().getBytes("UTF-8"));
                fout.close();
            }
            //파일이 존재하지 않음
            else
            {
                // A new file is seeded with a declaration and an empty Members root so the parser
                // below has a document element to append to.
                file.createNewFile();
                //xml 파일의 첫줄과 루트 노드 태그를 만든다.
                FileOutputStream fout = new FileOutputStream(file);
                StringBuffer buffer = new StringBuffer();
                buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                buffer.append("<Members></Members>");
                fout.write(buffer.toString().getBytes());
                fout.close();
                Node node = makeXmlFile();
                OutputFormat format =
                    new OutputFormat(node.getOwnerDocument(), "UTF-8", false);
                XMLSerializer serial = new XMLSerializer(writer, format);
                serial.serialize((Element)node);
                FileOutputStream fileOut = new FileOutputStream(file);
                fileOut.write(writer.toString().getBytes("UTF-8"));
                fileOut.close();
            }
        }
        catch(Exception e)
        {     
            e.printStackTrace();
            // A failed save is not reported as stored: the browser goes back to the form.
            return "<script language=\"javascript\">\n"
                + "alert(\"회원정보가 저장되지 않았습니다.\");\n"
                + "history.back();\n"
                + "</script>";
        }
        // Once saved, the script shows an alert and moves the browser to MemberList.jsp.
        returnValue = "<script language=\"javascript\">\n"
            + "alert(\"입력하신 회원정보가 입력되었습니다.\");\n"
            + "location.href=\"MemberList.jsp\";\n"
            + "</script>";
        return returnValue;
    }

    /**
     * Parses the file into a DOM, then builds one Member subtree in three parts: BasicInfo,
     * DepartInfo and ClubInfo. It appends that subtree to the root and tags it with a code
     * attribute. It returns the root element, not the new member.
     */
    private Node makeXmlFile()
    {   
        Document doc = null;
        Node rootNode = null;
        DOMParser parser = new DOMParser();
        try
        {
            //외부 엔티티는 읽지 않는다.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            //파일에서 DOM 생성 
            parser.parse(Filename);
            // If parse throws, the exception is only printed and doc stays null.
            doc = parser.getDocument();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        Element memberEle = doc.createElement("Member");
        Element basicEle = doc.createElement("BasicInfo");
        Element nameEle = doc.createElement("Name");
        Element koreanEle = doc.createElement("Korean");
        Element englishEle = doc.createElement("English");
        Element birthEle = doc.createElement("Birth");
        Element sexEle = doc.createElement("Sex");
        Element bloodEle = doc.createElement("Blood");
        Element addressEle = doc.createElement("Address");
        Element postEle = doc.createElement("Post");
        Element telEle = doc.createElement("Tel");
        Element homeTelEle = doc.createElement("HomeTel");
        Element mobileTelEle = doc.createElement("MobileTel");
        Element homepageEle = doc.createElement("Homepage");
        Element emailEle = doc.createElement("Email");
        Element skillEle = doc.createElement("Skill");
        Element hobbyEle = doc.createElement("Hobby");
        // Each leaf element gets an empty Text child, so every field exists in the tree with no
        // content.
        Text koreanText = doc.createTextNode("");
        Text englishText = doc.createTextNode("");
        Text birthText = doc.createTextNode("");
        Text sexText = doc.createTextNode("");
        Text bloodText = doc.createTextNode("");
        Text addressText = doc.createTextNode("");
        Text postText = doc.createTextNode("");
        Text homeTelText = doc.createTextNode("");
        Text mobileTelText = doc.createTextNode("");
        Text homepageText = doc.createTextNode("");
        Text emailText = doc.createTextNode("");
        Text skillText = doc.createTextNode("");
        Text hobbyText = doc.createTextNode("");
        koreanEle.appendChild(koreanText);
        englishEle.appendChild(englishText);
        nameEle.appendChild(koreanEle);
        nameEle.appendChild(englishEle);
        basicEle.appendChild(nameEle);
        birthEle.appendChild(birthText);
        basicEle.appendChild(birthEle);
        sexEle.appendChild(sexText);
        basicEle.appendChild(sexEle);
        bloodEle.appendChild(bloodText);
        basicEle.appendChild(bloodEle);
        addressEle.appendChild(addressText);
        basicEle.appendChild(addressEle);
        postEle.appendChild(postText);
        basicEle.appendChild(postEle);
        homeTelEle.appendChild(homeTelText);
        mobileTelEle.appendChild(mobileTelText);
        telEle.appendChild(homeTelEle);
        telEle.appendChild(mobileTelEle);
        basicEle.appendChild(telEle);
        homepageEle.appendChild(homepageText);
        basicEle.appendChild(homepageEle);
        emailEle.appendChild(emailText);		
        basicEle.appendChild(emailEle);
        skillEle.appendChild(skillText);
        basicEle.appendChild(skillEle);
        hobbyEle.appendChild(hobbyText);
        basicEle.appendChild(hobbyEle);
        Element departInfoEle = doc.createElement("DepartInfo");
        Element departmentEle = doc.createElement("Department");
        Element snumEle = doc.createElement("SNum");
        // Unlike the other leaves, this text comes from the constructor argument.
        Text departmentText = doc.createTextNode(Department);
        Text snumText = doc.createTextNode("");
        departmentEle.appendChild(departmentText);
        departInfoEle.appendChild(departmentEle);
        snumEle.appendChild(snumText);
        departInfoEle.appendChild(snumEle);
        Element clubInfoEle = doc.createElement("ClubInfo");
        Element idEle = doc.createElement("ID");
        Element passEle = doc.createElement("PASS");
        Element gradeEle = doc.createElement("Grade");
        Element divisionEle = doc.createElement("Division");
        Element jobEle = doc.createElement("Job");
        Element concernPartEle = doc.createElement("ConcernPart");
        Text idText = doc.createTextNode("");
        Text passText = doc.createTextNode("");
        Text gradeText = doc.createTextNode("");
        Text divisionText = doc.createTextNode("");
        Text jobText = doc.createTextNode("");
        Text concernPartText = doc.createTextNode("");
        idEle.appendChild(idText);
        clubInfoEle.appendChild(idEle);
        passEle.appendChild(passText);
        clubInfoEle.appendChild(passEle);
        gradeEle.appendChild(gradeText);
        clubInfoEle.appendChild(gradeEle);
        divisionEle.appendChild(divisionText);
        clubInfoEle.appendChild(divisionEle);
        jobEle.appendChild(jobText);
        clubInfoEle.appendChild(jobEle);
        concernPartEle.appendChild(concernPartText);
        clubInfoEle.appendChild(concernPartEle);
        memberEle.appendChild(basicEle);
        memberEle.appendChild(departInfoEle);
        memberEle.appendChild(clubInfoEle);
        // The new Member goes in as the last child of the root, after any existing members.
        doc.getDocumentElement().appendChild(memberEle);
        // The parent of the root's first child is the document element itself, so rootNode is the
        // Members root.
        rootNode = doc.getDocumentElement().getChildNodes().item(0).getParentNode();
        // getCode runs before the code attribute is set, so the new Member has no code yet and
        // adds nothing to the scan.
        String code = getCode(rootNode);
        memberEle.setAttribute("code", code);
        return rootNode;
    }
    /**
     * Derives the new member's number from the code attributes of the root's children: the last
     * child that carries a code decides the result. A new file always gets "1".
     */
    private String getCode(Node rootNode)
    {
        String code = null;
        int codeNo = 0;
        //파일이 이미 있었다면
        if(fileExist)
        {
            //자식 노드들을 가져온다.
            NodeList childList = rootNode.getChildNodes();
            for(int i=0; i<childList.getLength(); i++)
            {
                //자식 하나하나의 노드를 가져온다.
                Node node = childList.item(i);
                //각 자식 노드의 속성들을 가져온다.
                NamedNodeMap attribute = node.getAttributes();
                // Every attribute of the child is checked, but only one named code changes codeNo.
                for(int j=0; j<attribute.getLength(); j++)
                {
                    //자식노드의 속성들 중 하나 하나를 가져온다.
                    Node attr = attribute.item(j);
                    //만약 자식노드의 속성 이름이 code 일때 속성값을가져온다.
                    if(attr.getNodeName().equals("code"))
                    {
                        //코드값을 가져옴
                        code = attr.getNodeValue();
                        // Each match overwrites codeNo with that code plus one. With members coded
                        // 1, 2, 3 in order, the result is 4. With codes 5 then 2, the result is 3,
                        // because the later child wins.
                        codeNo = Integer.parseInt(code);
                        codeNo++;
                    }
                }
            }
            //증가시킨 코드값을 새로운 자식 내에 대입
            code = String.valueOf(codeNo);
            return code;
        }
        //아니었다면 [새로 만든 파일 즉, 첫 멤버]
        else
        {
            //1의 코드를 가짐
            code = "1";
            // This branch is reached when getResults created the file itself and left fileExist
            // false.
            return code;
        }
    }
}
