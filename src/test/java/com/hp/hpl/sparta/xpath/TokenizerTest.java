package com.hp.hpl.sparta.xpath;

import static org.junit.Assert.assertEquals;

import com.belvoria.JobTest;

import org.junit.Test;

import java.io.StringReader;

/** An XPath read token by token: words, numbers, quoted strings and single characters. */
public class TokenizerTest extends JobTest {

    @Test
    public void readsAnXPathTokenByToken() throws Exception {
        Tokenizer tokenizer = new Tokenizer(new StringReader("a/b[@c='x 张'][2]"));
        StringBuilder tokens = new StringBuilder();
        while (tokenizer.next() != -1) {
            tokens.append(tokenizer).append(' ');
        }
        assertEquals("\"a\" '/' \"b\" '[' '@' \"c\" '=' 'x 张' ']' '[' 2 ']' ", tokens.toString());
    }
}
