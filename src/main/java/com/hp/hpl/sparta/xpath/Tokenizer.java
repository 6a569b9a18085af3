package com.hp.hpl.sparta.xpath;

import java.io.IOException;
import java.io.Reader;

/**
 * A simple tokenizer reading tokens from a Reader.
 *
 */
public class Tokenizer {

  private Reader reader;
  private StringBuffer buffer;
  private int[] chartypes;
  private boolean pushedBack;
  private int prevtoken;
  private char quote;

  public int token;
  public int numValue;
  public String stringValue;

  /**
   * Letters and '-' make words (-3), digits numbers (-2), control characters and the space
   * separate (-5), and any other character is a token of its own, typed by its own code. The
   * first token is read ahead here.
   */
  public Tokenizer(Reader reader) throws IOException {
    this.reader = reader;
    this.buffer = new StringBuffer();
    this.chartypes = new int[256];
    for (char ch = 0; ch < this.chartypes.length; ++ch) {
      if ('A' <= ch && ch <= 'Z' || 'a' <= ch && ch <= 'z' || ch == '-') {
        this.chartypes[ch] = -3;
      } else if ('0' <= ch && ch <= '9') {
        this.chartypes[ch] = -2;
      } else if (ch <= ' ') {
        this.chartypes[ch] = -5;
      } else {
        this.chartypes[ch] = ch;
      }
    }
    next();
  }

  /**
   * Reads the next token from a Reader.
   * 
   * @see Tokenizer#token
   * @see Tokenizer#numValue
   * @see Tokenizer#stringValue
   */
  public int next() throws IOException {
    if (this.pushedBack) {
      this.pushedBack = false;
      return this.token;
    }

    // The token handed back is the one whose characters were collected on the earlier call; the
    // constructor reads the first one ahead.
    this.token = this.prevtoken;
    boolean loop = true;
    while (loop) {
      boolean separatorSkipped = false;
      boolean skipThisOne;
      int ch;
      int type;
      // skip separator characters outside of quotes
      do {
        ch = this.reader.read();
        if (ch == -1) {
          if (this.quote != 0) {
            throw new IOException("Unterminated quote");
          }
          type = -1;
        } else {
          type = ch < this.chartypes.length ? this.chartypes[ch] : ch;
        }
        // Separators are skipped only outside quotes, which keeps the spaces inside a quoted
        // string.
        skipThisOne = this.quote == 0 && type == -5;
        separatorSkipped = separatorSkipped || skipThisOne;
      } while (skipThisOne);
      // The first quote character opens a string, and only the same character closes it, so a
      // single quote may appear inside double quotes.
      if ((type == 39) || (type == 34)) {
        if (this.quote == 0) {
          this.quote = (char) type;
        } else if (this.quote == type) {
          this.quote = 0;
        }
      }
      if (this.quote != 0) {
        type = this.quote;
      }

      loop = false;
      // The loop goes on while the same kind of multi-character token continues with no separator
      // in between, so adjacent digits join into one number.
      if (!(separatorSkipped || this.token >= -1 && this.token != 39 && this.token != 34 || this.token != type)) {
        loop = true;
      }
      if (!loop) {
        switch (this.token) {
          case -2: {
            this.numValue = Integer.parseInt(this.buffer.toString());
            this.buffer.setLength(0);
            break;
          }
          case -3: {
            this.stringValue = this.buffer.toString();
            this.buffer.setLength(0);
            break;
          }
          case 39:
          case 34: {
            // The quotes sit at both ends of the buffer and are stripped here, so '' gives an
            // empty string.
            this.stringValue = this.buffer.toString().substring(1, this.buffer.length() - 1);
            this.buffer.setLength(0);
            break;
          }
        }
        if (type != -5) {
          // For single-character tokens the character itself becomes the token code.
          this.prevtoken = type == -6 ? ch : type;
        }
      }
      switch (type) {
        default: {
          break;
        }
        case -2:
        case -3:
        case 34:
        case 39: {
          this.buffer.append((char) ch);
        }
      }
    }
    return this.token;
  }

  /**
   * Pushes back current token.
   * 
   * @see Tokenizer#next
   */
  public void pushBack() {
    pushedBack = true;
  }

  public String toString() {
    switch (token) {
      default: {
        // Single-character tokens print as the character in quotes.
        return "'" + (char) token + "'";
      }
      case -1: {
        return "(EOF)";
      }
      case 39: {
        return "'" + stringValue + "'";
      }
      case -3:
      case 34: {
        return "\"" + stringValue + "\"";
      }
      case -2:
    }
    return Integer.toString(numValue);
  }
}
