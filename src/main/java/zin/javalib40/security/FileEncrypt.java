/*
 * Round-trips a text file through TextEncrypt. Encrypt encodes each line of input.txt into
 * output.txt with StringAlphaToPass, then calls Decrypt. Decrypt reads output.txt and writes
 * StringPassToAlpha of each line to output2.txt, so output2.txt can be compared with input.txt.
 */
package zin.javalib40.security;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class FileEncrypt
{
    /**
     * Reads input.txt line by line and writes each encoded line to output.txt. Decrypt then reads
     * output.txt back and writes each decoded line to output2.txt. Both paths resolve against the
     * working directory.
     */
    public void Encrypt() throws FileNotFoundException, IOException
    {
        LineNumberReader rd = new LineNumberReader(new FileReader("input.txt"));
        TextEncrypt encoder = new TextEncrypt();
        FileOutputStream fos = new FileOutputStream("output.txt");

        String line;
        while((line = rd.readLine()) != null)
        {
            String encrypted = encoder.StringAlphaToPass(line);

            for(int i = 0; i<encrypted.length(); i++)
            {
                char ch = encrypted.charAt(i);
                // FileOutputStream.write(int) keeps only the low eight bits of the char, so each
                // char becomes one byte.
                fos.write(ch);
            }

            // The newline restores the line break that readLine stripped, so Decrypt sees the same
            // line boundaries.
            fos.write('\n');
        }
        rd.close();
        fos.close();

        // Runs after both streams are closed, so output.txt is complete before Decrypt opens it.
        Decrypt();
    }
    public void Decrypt() throws FileNotFoundException, IOException
    {
        TextEncrypt encoder = new TextEncrypt();
        LineNumberReader rdOutput = new LineNumberReader(new FileReader("output.txt"));
        FileOutputStream fosDecrypted = new FileOutputStream("output2.txt");

        String lineOutput;
        while((lineOutput = rdOutput.readLine()) != null)
        {
            String decrypted = encoder.StringPassToAlpha(lineOutput);

            for(int i = 0; i<decrypted.length(); i++)
            {
                char decryptedCh = decrypted.charAt(i);
                fosDecrypted.write(decryptedCh);
            }

            fosDecrypted.write('\n');
        }
        rdOutput.close();
        fosDecrypted.close();
    }
}
