package com.ls.bjtool;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BjtoolApplication  {
	public static void main(String[] args) {
		// Passing args lets command-line properties override configuration at startup.
		SpringApplication.run(BjtoolApplication.class, args);
	}
}
