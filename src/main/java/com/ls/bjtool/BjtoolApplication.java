/*
 * Starts the Spring Boot application; servlet component scanning lets @WebFilter classes such as
 * ChannelFilter register themselves.
 */
package com.ls.bjtool;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;

@SpringBootApplication
@ServletComponentScan
public class BjtoolApplication  {
	public static void main(String[] args) {
		SpringApplication.run(BjtoolApplication.class, args);
	}
}
