package zin.javalib40.module.security;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import zin.javalib40.security.TextEncrypt;

public class FileEncrypt {
    public void Encrypt() throws FileNotFoundException, IOException {
        // File names are relative to the working directory. Each line of input.txt goes through
        // StringAlphaToPass into output.txt. Then Decrypt reads output.txt back through
        // StringPassToAlpha into output2.txt.
        LineNumberReader rd = new LineNumberReader(new FileReader("input.txt")) ;
        String line;

        TextEncrypt encoder = new TextEncrypt();

        FileOutputStream fos = new FileOutputStream("output.txt");

        while((line = rd.readLine()) != null){
            String encrypted = encoder.StringAlphaToPass(line);

            for(int i = 0 ; i < encrypted.length() ; i++){
                char ch = encrypted.charAt(i);
                // write(int) keeps only the low 8 bits, so each char becomes one byte and chars
                // above 255 lose their high byte.
                fos.write(ch);
            }
            // Every line ends with a bare "\n", whatever line ending the input used.
            fos.write('\n');
        }

        // Closed here so output.txt is complete before Decrypt reopens it for reading.
        rd.close();
        fos.close();

        Decrypt();
    }
    public void Decrypt() throws FileNotFoundException, IOException {
        String line;
        TextEncrypt encoder = new TextEncrypt();
        LineNumberReader rd2 = new LineNumberReader(new FileReader("output.txt")) ;
        FileOutputStream fos2 = new FileOutputStream("output2.txt");
        while((line = rd2.readLine()) != null){
            String decrypted = encoder.StringPassToAlpha(line);

            for(int i = 0 ; i < decrypted.length() ; i++){
                char decryptedCh = decrypted.charAt(i);
                fos2.write(decryptedCh);
            }
            fos2.write('\n');
        }
        rd2.close();
        fos2.close();
    }
}
