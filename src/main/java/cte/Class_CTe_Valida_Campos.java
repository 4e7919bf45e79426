/*
 * Checks that the CT-e entry form is complete before the caller goes on. It reads the static Swing
 * fields of Interface_CTe directly and shows a JOptionPane message for each problem it finds.
 * Validar is the entry point. It runs the section checks in a fixed nested order and stops at the
 * first section that returns false, so the user only sees messages from that section. The model
 * selected in txt_cte_modelo ("57" or "67") decides which service, cargo and modal rules apply.
 * The class keeps no state of its own, so every call re-reads the current form values.
 */
package cte;

import javax.swing.JOptionPane;

/**
 * Only static methods and no fields, so the checks can be called at any time without setup, as
 * long as Interface_CTe's static components already exist.
 */
public class Class_CTe_Valida_Campos {
    
    /**
     * Returns true only when every section check passes and the model is "57" or "67". An
     * exception from any check is caught here, shown as a dialog with its text, and leaves the
     * result false. One example is the NumberFormatException from Double.parseDouble on a blank or
     * malformed total or quantity field.
     */
    protected static boolean Validar(){        
    	
    	// Starts false and is set true only in the innermost branches, so any failed or skipped
    	// check yields false.
    	boolean info = false;
    	
    	try{
			
			// Each check runs only if all earlier ones passed, so the order of this chain decides
			// which section's message the user sees first. Reordering it changes that message but
			// not the final result.
			if (Validar_Dados()==true){
		    	
		    	if (Validar_CteAnu()==true){
		    		
		    		if (Validar_Emissor()==true){
		    			
		    			if (Validar_Tomador()==true){
					    	
					    	if (Validar_Remetente()==true){
					    		
					    		if (Validar_Expedidor()==true){
					    			
					    			if (Validar_Recebedor()==true){
					    				
					    				if (Validar_Destinatario()==true){
					    				
					    					// For a model other than "57" or "67",
					    					// Validar_Servicos_Impostos returns false without a
					    					// message, so the chain ends here and Validar returns
					    					// false silently.
					    					if (Validar_Servicos_Impostos()==true){
					    						
					    						if (Validar_Outras_Informacoes()==true){
					    							
					    							if (Validar_Documentos_Anteriores()==true){
					    								
					    								// String.valueOf turns a null selection into the
					    								// text "null", which matches neither model and
					    								// avoids a NullPointerException.
					    								if (String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()).equals("57")){//se for rodoviário
					    									
					    									// Model "57" ends with the RNTRC check; model "67"
					    									// ends with the broader staged checks in
					    									// Validar_RodoviarioOS.
					    									if (Validar_Rodoviario()==true){
					    										
					    										info = true; 
					    										
					    									}
					    									
					    								}else if (String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()).equals("67")){//se for OS rodoviária
					    									
					    									if (Validar_RodoviarioOS()==true){
					    										
					    										info = true;
					    										
					    									}
					    									
					    								}
					    								
					    							}
					    							
					    						}					    						
					    						
					    					}
					    					
					    				}					    				
					    				
					    			}					    			
					    			
					    		}					    		
					    		
					    	}					    	
					    	
					    }
		    			
		    		}
		    		
		    	}
		    	
		    }
			
		}catch (Exception e){
			// e.toString() shows the exception class name followed by its message, so parse errors
			// reach the user in their raw form.
			JOptionPane.showMessageDialog(null,  e.toString());
		}		
    	
        return info;    
    }
    
    /**
     * Checks the header fields in this order: number, emission date, CFOP, nature of operation,
     * then emission, start and end city. For each city it checks the selection, the CEP and the
     * IBGE code. Only the first missing item is reported, because each test sits inside the
     * previous one. Unlike the party checks, the CEP and IBGE codes here only need non-blank text,
     * not a digit count.
     */
    private static boolean Validar_Dados(){
        
    	boolean info = false; 
    	
    	if (Interface_CTe.txt_cte_numero.getText().trim().isEmpty() == false){
    		
    		// getDate() returning null means no date was picked; the component's own parsing is
    		// not re-checked here.
    		if (Interface_CTe.txt_cte_data_emissao.getDate()!=null){
    			
    			if (Interface_CTe.txt_cte_cfop.getText().trim().isEmpty() == false){
    				
    				if (Interface_CTe.txt_cte_natureza_operacao.getText().trim().isEmpty() == false){
    					
    					// A combo box reports -1 when nothing is selected, so any index from 0 up
    					// counts as a chosen city.
    					if (Interface_CTe.txt_local_emissao_cidade.getSelectedIndex() > -1){
    						
    						if (Interface_CTe.txt_local_emissao_cep.getText().trim().isEmpty() == false){
    							
    							if (Interface_CTe.txt_local_emissao_ibge.getText().trim().isEmpty() == false){
    								
    								if (Interface_CTe.txt_inicio_prestacao_cidade.getSelectedIndex() > -1){
    									
    									if (Interface_CTe.txt_inicio_prestacao_cep.getText().trim().isEmpty() == false){
    										
    										if (Interface_CTe.txt_inicio_prestacao_ibge.getText().trim().isEmpty() == false){
    											
    											if (Interface_CTe.txt_termino_prestacao_cidade.getSelectedIndex() > -1){
    												
    												if (Interface_CTe.txt_termino_prestacao_cep.getText().trim().isEmpty() == false){
    													
    													if (Interface_CTe.txt_termino_prestacao_ibge.getText().trim().isEmpty() == false){
    														
    														// Reached only after all thirteen fields are
    														// present; every else branch below reports exactly
    														// one field and leaves info false.
    														info = true;
    														
    													}else{//cidade de término	    									
    														JOptionPane.showMessageDialog(null,  "Informe o código do IBGE da cidade do término da prestação da CT-e!");
    													}
    													
    												}else{//cidade de término	    									
    													JOptionPane.showMessageDialog(null,  "Informe o cep da cidade do término da prestação da CT-e");
    												}
    												
    											}else{//cidade de término	    									
    												JOptionPane.showMessageDialog(null,  "Informe a cidade do término da prestação da CT-e!");
    											}
    											
    										}else{//cidade de início	    									
    											JOptionPane.showMessageDialog(null,  "Informe o código do IBGE da cidade de início da prestação da CT-e!");
    										}
    										
    									}else{//cidade de início	    									
    										JOptionPane.showMessageDialog(null,  "Informe o cep da cidade de início da prestação da CT-e");
    									}
    									
    								}else{//cidade de início
    									JOptionPane.showMessageDialog(null,  "Informe a cidade de início da prestação da CT-e!");
    								}
    								
    							}else{//cidade de emissão
    								JOptionPane.showMessageDialog(null,  "Informe o código do IBGE da cidade de emissão da CT-e!");
    							}
    							
    						}else{//cidade de emissão	    									
    							JOptionPane.showMessageDialog(null,  "Informe o cep da cidade de emissão da CT-e!");
    						}
    						
    					}else{//cidade de emissão
    						JOptionPane.showMessageDialog(null,  "Informe a cidade de emissão da CT-e!");
    					}
    					
    				}else{//natureza operação
    					JOptionPane.showMessageDialog(null,  "Informe a natureza da operação da CT-e!");
    				}
    				
    			}else{//CFOP
    				JOptionPane.showMessageDialog(null,  "Informe o CFOP da CT-e!");
    			}
    			
    		}else{//data emissão
    			JOptionPane.showMessageDialog(null,  "Informe a data de emissão da CT-e!");
    		}
    		
    	}else{//número
    		JOptionPane.showMessageDialog(null,  "Informe o número da CT-e!");
    	}
    	
        return info;
        
    }
    
    /**
     * Only a CT-e whose type combo index is 2 needs the cancelled-document key and the annulment
     * date. Every other index, including -1, passes without checks.
     */
    private static boolean Validar_CteAnu(){
        
    	boolean info = false; 
    	
    	if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 2){//se o tipo de CT-e for anulação de valores
    		
    		// Non-digits are removed before counting, so masks and spaces don't matter. For
    		// example, 44 digits typed in groups of four with spaces passes, but 43 digits fails
    		// with the key message.
    		if (Interface_CTe.txt_chave_cte_anulada.getText().replaceAll("[^0-9]", "").length() == 44){//se tiver uma chave válida

    			if (Interface_CTe.txt_data_anulacao.getDate()!=null){//se a data de anulação for válida
    				
    				info = true;
    				
    			}else{//se a data de anulação for vazia
    				JOptionPane.showMessageDialog(null,  "Informe a data da declaração de anulação do Tomador!");
    			}
    			
    		}else{//se a chave não for válida
    			JOptionPane.showMessageDialog(null,  "Informe a chave da CT-e para anulação!");
    		}
    		
    	}else{//se o tipo de CT-e não for anulação de valores
    		
    		// Types other than index 2 don't use the annulment fields, so the section passes
    		// without looking at them.
    		info = true; 
    	
    	}
    	
        return info;
        
    }
    
    /**
     * Stricter than the other party checks. The CNPJ must have exactly 14 digits, the CEP exactly
     * 8 and the IBGE code exactly 7, each counted after stripping non-digits. Text fields only
     * need to be non-blank after trimming. The first failure is reported and the rest are not
     * checked.
     */
    private static boolean Validar_Emissor(){        
    	
    	boolean info = false;
    	
		// "12.345.678/0001-90" strips to 14 digits and passes; a CPF's 11 digits fail, so only a
		// CNPJ is accepted for the emitter.
		if (Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", "").length() == 14){
			
			if (Interface_CTe.txt_emissor_razao.getText().trim().isEmpty() == false){
				
				if (Interface_CTe.txt_emissor_ie.getText().trim().isEmpty() == false){
					
					if (Interface_CTe.txt_emissor_logradouro.getText().trim().isEmpty() == false){
						
						if (Interface_CTe.txt_emissor_bairro.getText().trim().isEmpty() == false){
							
							if (Interface_CTe.txt_emissor_numero.getText().trim().isEmpty() == false){
								
								if (Interface_CTe.txt_emissor_cidade.getSelectedIndex() > -1){
									
									// "01310-100" strips to 8 digits and passes; the same
									// digit-count rule is used for the CEP of every party below.
									if (Interface_CTe.txt_emissor_cep.getText().replaceAll("[^0-9]", "").length() == 8){
										
										if (Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", "").length() == 7){
											
											info = true;
											
										}else{//cidade do emissor	    									
											JOptionPane.showMessageDialog(null,  "Informe o código IBGE da cidade do emissor da CT-e!");
										}
										
									}else{//cidade do emissor	    									
										JOptionPane.showMessageDialog(null,  "Informe o CEP do emissor da CT-e!");
									}
									
								}else{//cidade do emissor	    									
									JOptionPane.showMessageDialog(null,  "Informe a cidade do emissor da CT-e!");
								}						
								
							}else{//número do emissor	    									
								JOptionPane.showMessageDialog(null,  "Informe o número do emissor da CT-e!");
							}					
							
						}else{//bairro do emissor
							JOptionPane.showMessageDialog(null,  "Informe o bairro do emissor da CT-e!");
						}				
						
					}else{//logradouro do emissor
						JOptionPane.showMessageDialog(null,  "Informe o logradouro do emissor da CT-e!");
					}			
					
				}else{//IE do emissor
					JOptionPane.showMessageDialog(null,  "Informe a inscrição estadual do emissor da CT-e!");
				}			
				
			}else{//razão do emissor
				JOptionPane.showMessageDialog(null,  "Informe a razão social do emissor da CT-e!");
			}		
			
		}else{//CNPJ do emissor
			JOptionPane.showMessageDialog(null,  "Informe o CNPJ do emissor da CT-e!");
		}
    	
        return info;
    }
    
    /**
     * Payer types at indices 0 to 3 need no extra data, because those indices pass at once. Only
     * index 4 requires the full payer address block. An index outside 0 to 4, such as -1 with no
     * selection, matches neither branch and returns false with no message.
     */
    private static boolean Validar_Tomador(){        
    	
    	boolean info = false;
    	
    	if (Interface_CTe.txt_tipo_tomador.getSelectedIndex()== 0
		||  Interface_CTe.txt_tipo_tomador.getSelectedIndex()== 1
		||  Interface_CTe.txt_tipo_tomador.getSelectedIndex()== 2
		||  Interface_CTe.txt_tipo_tomador.getSelectedIndex()== 3
		){//se não for do tipo "Outros"
    		
    		info = true;
    		
		}else if (Interface_CTe.txt_tipo_tomador.getSelectedIndex()== 4){//se for do tipo "Outros"
			
			// At least 11 digits accepts both an 11-digit CPF and a 14-digit CNPJ. Lengths in
			// between, such as 12, also pass, since there is no upper limit.
			if (Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", "").length() >= 11){
				
				if (Interface_CTe.txt_tomador_razao.getText().trim().isEmpty() == false){
					
					if (Interface_CTe.txt_tomador_logradouro.getText().trim().isEmpty() == false){
						
						if (Interface_CTe.txt_tomador_bairro.getText().trim().isEmpty() == false){
							
							if (Interface_CTe.txt_tomador_numero.getText().trim().isEmpty() == false){
								
								if (Interface_CTe.txt_tomador_cidade.getSelectedIndex() > -1){
									
									// CEP must be exactly 8 digits and IBGE exactly 7 after
									// stripping, the same rule as the emitter.
									if (Interface_CTe.txt_tomador_cep.getText().replaceAll("[^0-9]", "").length() == 8){
										
										if (Interface_CTe.txt_tomador_ibge.getText().replaceAll("[^0-9]", "").length() == 7){
											
											info = true;
											
										}else{//cidade do tomador	    									
											JOptionPane.showMessageDialog(null,  "Informe o código IBGE da cidade do tomador da CT-e!");
										}
										
									}else{//cidade do tomador	    									
										JOptionPane.showMessageDialog(null,  "Informe o CEP do tomador da CT-e!");
									}
									
								}else{//cidade do tomador	    									
									JOptionPane.showMessageDialog(null,  "Informe a cidade do tomador da CT-e!");
								}						
								
							}else{//número do tomador	    									
								JOptionPane.showMessageDialog(null,  "Informe o número do tomador da CT-e!");
							}					
							
						}else{//bairro do tomador
							JOptionPane.showMessageDialog(null,  "Informe o bairro do tomador da CT-e!");
						}				
						
					}else{//logradouro do tomador
						JOptionPane.showMessageDialog(null,  "Informe o logradouro do tomador da CT-e!");
					}			
					
				}else{//razão do tomador
					JOptionPane.showMessageDialog(null,  "Informe a razão social / nome do tomador da CT-e!");
				}		
				
			}else{//CNPJ do tomador
				JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do tomador da CT-e!");
			}
    	}
    	
        return info;
    }
    
    /**
     * Index 1 ("not declared") skips the sender block. Index 0 ("declared") needs the full
     * CPF/CNPJ, name and address block, with the same digit rules as the payer. Any other index,
     * including -1, returns false with no message.
     */
    private static boolean Validar_Remetente(){        
    	
    	boolean info = false;
		
    	if (Interface_CTe.txt_tipo_remetente.getSelectedIndex()==1){//Não declarado
    		
    		info = true;
		
		}else if (Interface_CTe.txt_tipo_remetente.getSelectedIndex()==0){//Declarado
			
			// The same rule of at least 11 digits as the payer: a CPF or a CNPJ is accepted.
			if (Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", "").length() >= 11){
				
				if (Interface_CTe.txt_remetente_razao.getText().trim().isEmpty() == false){
					
					if (Interface_CTe.txt_remetente_logradouro.getText().trim().isEmpty() == false){
						
						if (Interface_CTe.txt_remetente_bairro.getText().trim().isEmpty() == false){
							
							if (Interface_CTe.txt_remetente_numero.getText().trim().isEmpty() == false){
								
								if (Interface_CTe.txt_remetente_cidade.getSelectedIndex() > -1){
									
									if (Interface_CTe.txt_remetente_cep.getText().replaceAll("[^0-9]", "").length() == 8){
										
										if (Interface_CTe.txt_remetente_ibge.getText().replaceAll("[^0-9]", "").length() == 7){
											
											info = true;
											
										}else{//cidade do remetente	    									
											JOptionPane.showMessageDialog(null,  "Informe o código IBGE da cidade do remetente da CT-e!");
										}
										
									}else{//cidade do remetente	    									
										JOptionPane.showMessageDialog(null,  "Informe o CEP do remetente da CT-e!");
									}
									
								}else{//cidade do remetente	    									
									JOptionPane.showMessageDialog(null,  "Informe a cidade do remetente da CT-e!");
								}						
								
							}else{//número do remetente	    									
								JOptionPane.showMessageDialog(null,  "Informe o número do remetente da CT-e!");
							}					
							
						}else{//bairro do remetente
							JOptionPane.showMessageDialog(null,  "Informe o bairro do remetente da CT-e!");
						}				
						
					}else{//logradouro do remetente
						JOptionPane.showMessageDialog(null,  "Informe o logradouro do remetente da CT-e!");
					}			
					
				}else{//razão do remetente
					JOptionPane.showMessageDialog(null,  "Informe a razão social / nome do remetente da CT-e!");
				}		
				
			}else{//CNPJ do remetente
				JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do remetente da CT-e!");
			}
    		
		}
    	
        return info;
    }
    
    /**
     * Same structure as the sender check, applied to the shipper fields. Index 1 passes, index 0
     * requires the whole block, and other indices return false silently.
     */
    private static boolean Validar_Expedidor(){        
    	
    	boolean info = false;
		
    	if (Interface_CTe.txt_tipo_expedidor.getSelectedIndex()==1){//Não declarado
    		
    		info = true;
		
		}else if (Interface_CTe.txt_tipo_expedidor.getSelectedIndex()==0){//Declarado
			
			// Masks are ignored because non-digits are removed first. For example,
			// "123.456.789-09" gives 11 digits and passes.
			if (Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", "").length() >= 11){
				
				if (Interface_CTe.txt_expedidor_razao.getText().trim().isEmpty() == false){
					
					if (Interface_CTe.txt_expedidor_logradouro.getText().trim().isEmpty() == false){
						
						if (Interface_CTe.txt_expedidor_bairro.getText().trim().isEmpty() == false){
							
							if (Interface_CTe.txt_expedidor_numero.getText().trim().isEmpty() == false){
								
								if (Interface_CTe.txt_expedidor_cidade.getSelectedIndex() > -1){
									
									if (Interface_CTe.txt_expedidor_cep.getText().replaceAll("[^0-9]", "").length() == 8){
										
										if (Interface_CTe.txt_expedidor_ibge.getText().replaceAll("[^0-9]", "").length() == 7){
											
											info = true;
											
										}else{//cidade do expedidor	    									
											JOptionPane.showMessageDialog(null,  "Informe o código IBGE da cidade do expedidor da CT-e!");
										}
										
									}else{//cidade do expedidor	    									
										JOptionPane.showMessageDialog(null,  "Informe o CEP do expedidor da CT-e!");
									}
									
								}else{//cidade do expedidor	    									
									JOptionPane.showMessageDialog(null,  "Informe a cidade do expedidor da CT-e!");
								}						
								
							}else{//número do expedidor	    									
								JOptionPane.showMessageDialog(null,  "Informe o número do expedidor da CT-e!");
							}					
							
						}else{//bairro do expedidor
							JOptionPane.showMessageDialog(null,  "Informe o bairro do expedidor da CT-e!");
						}				
						
					}else{//logradouro do expedidor
						JOptionPane.showMessageDialog(null,  "Informe o logradouro do expedidor da CT-e!");
					}			
					
				}else{//razão do expedidor
					JOptionPane.showMessageDialog(null,  "Informe a razão social / nome do expedidor da CT-e!");
				}		
				
			}else{//CNPJ do expedidor
				JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do expedidor da CT-e!");
			}
    		
		}
    	
        return info;
    }
    
    /**
     * Same structure as the sender check, applied to the receiver fields. Only index 0 triggers
     * the address checks.
     */
    private static boolean Validar_Recebedor(){        
    	
    	boolean info = false;
		
    	if (Interface_CTe.txt_tipo_recebedor.getSelectedIndex()==1){//Não declarado
    		
    		info = true;
		
		}else if (Interface_CTe.txt_tipo_recebedor.getSelectedIndex()==0){//Declarado
			
			// At least 11 digits after stripping; the first field that fails stops the method with
			// its message.
			if (Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", "").length() >= 11){
				
				if (Interface_CTe.txt_recebedor_razao.getText().trim().isEmpty() == false){
					
					if (Interface_CTe.txt_recebedor_logradouro.getText().trim().isEmpty() == false){
						
						if (Interface_CTe.txt_recebedor_bairro.getText().trim().isEmpty() == false){
							
							if (Interface_CTe.txt_recebedor_numero.getText().trim().isEmpty() == false){
								
								if (Interface_CTe.txt_recebedor_cidade.getSelectedIndex() > -1){
									
									if (Interface_CTe.txt_recebedor_cep.getText().replaceAll("[^0-9]", "").length() == 8){
										
										if (Interface_CTe.txt_recebedor_ibge.getText().replaceAll("[^0-9]", "").length() == 7){
											
											info = true;
											
										}else{//cidade do recebedor	    									
											JOptionPane.showMessageDialog(null,  "Informe o código IBGE da cidade do recebedor da CT-e!");
										}
										
									}else{//cidade do recebedor	    									
										JOptionPane.showMessageDialog(null,  "Informe o CEP do recebedor da CT-e!");
									}
									
								}else{//cidade do recebedor	    									
									JOptionPane.showMessageDialog(null,  "Informe a cidade do recebedor da CT-e!");
								}						
								
							}else{//número do recebedor	    									
								JOptionPane.showMessageDialog(null,  "Informe o número do recebedor da CT-e!");
							}					
							
						}else{//bairro do recebedor
							JOptionPane.showMessageDialog(null,  "Informe o bairro do recebedor da CT-e!");
						}				
						
					}else{//logradouro do recebedor
						JOptionPane.showMessageDialog(null,  "Informe o logradouro do recebedor da CT-e!");
					}			
					
				}else{//razão do recebedor
					JOptionPane.showMessageDialog(null,  "Informe a razão social / nome do recebedor da CT-e!");
				}		
				
			}else{//CNPJ do recebedor
				JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do recebedor da CT-e!");
			}
    		
		}
    	
        return info;
    }
    
    /**
     * Same structure as the sender check, applied to the consignee fields. Index 1 skips the
     * block, and index 0 needs every field, checked in the order shown.
     */
    private static boolean Validar_Destinatario(){        
    	
    	boolean info = false;
    	
    	if (Interface_CTe.txt_tipo_destinatario.getSelectedIndex()==1){//Não declarado
    		
    		info = true;
		
		}else if (Interface_CTe.txt_tipo_destinatario.getSelectedIndex()==0){//Declarado
			
			// Digit-count rule shared with the other parties: a CPF or CNPJ of 11 or more digits.
			if (Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", "").length() >= 11){
				
				if (Interface_CTe.txt_destinatario_razao.getText().trim().isEmpty() == false){
					
					if (Interface_CTe.txt_destinatario_logradouro.getText().trim().isEmpty() == false){
						
						if (Interface_CTe.txt_destinatario_bairro.getText().trim().isEmpty() == false){
							
							if (Interface_CTe.txt_destinatario_numero.getText().trim().isEmpty() == false){
								
								if (Interface_CTe.txt_destinatario_cidade.getSelectedIndex() > -1){
									
									if (Interface_CTe.txt_destinatario_cep.getText().replaceAll("[^0-9]", "").length() == 8){
										
										if (Interface_CTe.txt_destinatario_ibge.getText().replaceAll("[^0-9]", "").length() == 7){
											
											info = true;
											
										}else{//cidade do destinatario	    									
											JOptionPane.showMessageDialog(null,  "Informe o código IBGE da cidade do destinatario da CT-e!");
										}
										
									}else{//cidade do destinatario	    									
										JOptionPane.showMessageDialog(null,  "Informe o CEP do destinatario da CT-e!");
									}
									
								}else{//cidade do destinatario	    									
									JOptionPane.showMessageDialog(null,  "Informe a cidade do destinatario da CT-e!");
								}						
								
							}else{//número do destinatario	    									
								JOptionPane.showMessageDialog(null,  "Informe o número do destinatario da CT-e!");
							}					
							
						}else{//bairro do destinatario
							JOptionPane.showMessageDialog(null,  "Informe o bairro do destinatario da CT-e!");
						}				
						
					}else{//logradouro do destinatario
						JOptionPane.showMessageDialog(null,  "Informe o logradouro do destinatario da CT-e!");
					}			
					
				}else{//razão do destinatario
					JOptionPane.showMessageDialog(null,  "Informe a razão social / nome do destinatario da CT-e!");
				}		
				
			}else{//CNPJ do destinatario
				JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do destinatario da CT-e!");
			}
    		
		}
    	
        return info;
    }
    
    /**
     * For model "57" the services table needs at least one row, and the total must then be above
     * zero. Model "67" checks only the total. Any other model returns false without a message.
     */
    private static boolean Validar_Servicos_Impostos(){        
    	
    	boolean info = false; 
    	
    	if (String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()).equals("57")){//se for rodoviário
    		
    		// The row count is tested before the total, so an empty table gives the services
    		// message even when the total is filled in.
    		if (Interface_CTe.Table_Servicos.getRowCount()>0){
					
    			// Converts Brazilian number format by removing "." thousands separators, then
    			// turning "," into ".". For example, "1.234,56" becomes "1234.56", which is
    			// 1234.56 and passes. "0,00" becomes 0.0 and fails. Blank text throws
    			// NumberFormatException, which Validar catches.
    			if (Double.parseDouble(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", ".")) > 0){
    				
    	    		info = true;
    	    		
    	    	}else{//valor da prestação
    				JOptionPane.showMessageDialog(null,  "O total da prestação deve ser maior que zero (0,00)!");
    	    	}
				
			}else{//descrições e valores dos serviços
				JOptionPane.showMessageDialog(null,  "Informe o(s) serviço(s) e o(s) valor(s) do transporte!");
			}
    		
    	}else if (String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()).equals("67")){//se for OS rodoviária

    		// Same conversion and zero test as model "57", without the services table requirement.
    		if (Double.parseDouble(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", ".")) > 0){
				
        		info = true;
        		
        	}else{//valor da prestação
				JOptionPane.showMessageDialog(null,  "O total da prestação deve ser maior que zero (0,00)!");
        	}
    		
    	} 
        
        return info; 
        
    }
    
    /**
     * Model "57" requires the predominant cargo text and at least one row in the quantities table,
     * checked in that order. Model "67" passes without checks. Other models return false with no
     * message.
     */
    private static boolean Validar_Outras_Informacoes(){        
    	
    	boolean info = false; 
    	
    	if (String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()).equals("57")){//se for rodoviário
        	
        	if (Interface_CTe.txt_carga_predominante.getText().trim().isEmpty() == false){
        		
        		if (Interface_CTe.Table_Quantidades.getRowCount()>0){
    				
    	    		info = true; 
    	    		
    	    	}else{//quantidades
    				JOptionPane.showMessageDialog(null,  "Informe as quantidades do transporte!");
    	    	}
        		
        	}else{//produto predominante
				JOptionPane.showMessageDialog(null,  "Informe o produto predominante da CT-e!");
	    	}
    	
    	}else if (String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()).equals("67")){//se for OS rodoviária

    		info = true;  

    	}
        
        return info; 
        
    }
    
    /**
     * Unlike the other checks, info starts true. An unchecked box passes, and each failing test
     * below only clears it.
     */
    private static boolean Validar_Documentos_Anteriores(){        
    	
    	boolean info = true; 
    	
    	// With the box checked, the four issuer fields are tested one after another, not nested.
    	// Several messages can therefore appear in one call, one for each missing field.
    	if (Interface_CTe.check_documento_anterior.isSelected()){
    		
    		if (Interface_CTe.txt_documento_ant_cpf.getText().trim().isEmpty()){
				info = false;
				JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do emissor do Documento Anterior!");
			}if (Interface_CTe.txt_documento_ant_ie.getText().trim().isEmpty()){
				info = false;
				JOptionPane.showMessageDialog(null,  "Informe a inscrição estadual do emissor do Documento Anterior!");
			}if (Interface_CTe.txt_documento_ant_uf.getSelectedIndex() == -1){
				info = false;
				JOptionPane.showMessageDialog(null,  "Informe a UF do emissor do Documento Anterior!");
			}if (Interface_CTe.txt_documento_ant_razao.getText().trim().isEmpty()){
				info = false;
				JOptionPane.showMessageDialog(null,  "Informe a razão social do emissor do Documento Anterior!");
			}
			
			// At least one previous document is required, in either the paper table or the
			// electronic table. The message appears only when both tables are empty.
			if ((Interface_CTe.Table_Documento_Ant_Papel.getRowCount() == 0)
				&& (Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount() == 0)
			){
				
				info = false;
				JOptionPane.showMessageDialog(null,  "Informe um Documento Anterior!");
				
			}
    		
    	} 
        
        return info; 
        
    }
    
    /**
     * Model "57" needs only a non-blank RNTRC; its content and length are not checked.
     */
    private static boolean Validar_Rodoviario(){        
    	
    	boolean info = false; 
    	
    	if (Interface_CTe.txt_rodoviario_rntrc.getText().trim().isEmpty() == false){
    		
    		info = true;
    		
    	}else{//rntrc
    		JOptionPane.showMessageDialog(null,  "Informe o RNTRC da CT-e Rodoviária!");
    	}
        
        return info; 
        
    }
    
    /**
     * Runs in stages, and each later stage runs only while info is still true. First comes the TAF
     * or state registration, chosen by radio button. Then come the service description and cargo
     * quantity. The vehicle data follows when check_informar_veiculo is selected, and the owner
     * data when check_veiculo_pertence_nao is selected. Within a stage every field is checked, so
     * one call can show several messages.
     */
    private static boolean Validar_RodoviarioOS(){        
    	
    	boolean info = false; 
    	
    	// If neither radio button is selected, info stays false with no message. Every later stage
    	// is then skipped, so the method returns false silently.
    	if (Interface_CTe.radio_taf.isSelected()){
    		
    		if (Interface_CTe.txt_taf.getText().trim().isEmpty()==false){
    			
    			info = true;
    			
    		}else{//TAF
    			JOptionPane.showMessageDialog(null,  "Informe o TAF no Modal!");
    		}
    		
    	}else if (Interface_CTe.radio_registro_estadual.isSelected()){
    		
    		if (Interface_CTe.txt_registro_estadual.getText().trim().isEmpty()==false){
    			
    			info = true;
    			
    		}else{//registro estadual
    			JOptionPane.showMessageDialog(null,  "Informe o Nº do Registro Estadual no Modal!");
    		}
    		
    	} 
    	
    	// The description and quantity are checked only after the TAF or registration passed,
    	// because info must already be true.
    	if (info==true){
    		
    		if (Interface_CTe.txt_servico_prestado.getText().trim().isEmpty()){
        		
        		info = false;
        		JOptionPane.showMessageDialog(null,  "Informe a descrição do serviço prestado!");
        		
        	}
        	
        	// This runs even when the description check just failed, so both messages can appear.
        	// The conversion matches the service total: "1.500,250" becomes 1500.25. Zero, a
        	// negative value or blank text fails, and blank text throws to Validar.
        	if (Double.parseDouble(Interface_CTe.txt_quantidade_carga.getText().replace(".", "").replace(",", ".")) <= 0){
				
        		JOptionPane.showMessageDialog(null,  "A quantidade da carga deve ser maior que 0,000!");
        		info = false;
        		
        	}
    		
    	} 
    	
    	// The vehicle fields are checked only when the box is selected and every earlier stage
    	// passed. RENAVAM, plate and UF are each tested, so up to three messages can appear.
    	if ((info==true) && (Interface_CTe.check_informar_veiculo.isSelected())){
    		
    		if (Interface_CTe.txt_rodoviario_veic_renavam.getText().trim().isEmpty()){
				
				JOptionPane.showMessageDialog(null,  "Informe o RENAVAM do veículo de transporte!");
				info = false;
				
			}
			if (Interface_CTe.txt_rodoviario_veic_placa.getText().trim().isEmpty()){
				
				JOptionPane.showMessageDialog(null,  "Informe a placa do veículo de transporte!");
				info = false;
				
			}
			// UF counts as missing only when the combo has no selection.
			if (Interface_CTe.txt_rodoviario_veic_uf.getSelectedIndex() == -1){
				
				JOptionPane.showMessageDialog(null,  "Informe a UF do veículo de transporte!");
				info = false;
				
			} 
    		
    	}
    	
    	// The owner stage runs only when earlier stages passed. The radio button chooses whether
    	// the owner's TAF or state registration is required. If neither is selected, that part is
    	// skipped, but the six fields below are still required.
    	if ((info==true) && (Interface_CTe.check_veiculo_pertence_nao.isSelected())){
    		
    		if (Interface_CTe.radio_taf_prop.isSelected()){
    			
    			if (Interface_CTe.txt_taf_prop.getText().trim().isEmpty()){//TAF
        			JOptionPane.showMessageDialog(null,  "Informe o TAF do Proprietário do Veículo no Modal!");
        			info = false;
        		}
    			
    		}else if (Interface_CTe.radio_registro_estadual_prop.isSelected()){
    			
    			if (Interface_CTe.txt_registro_estadual_prop.getText().trim().isEmpty()){//registro estadual
        			info = false;
        			JOptionPane.showMessageDialog(null,  "Informe o Nº do Registro Estadual do Proprietário do Veículo no Modal!");
        		}
    			
    		}
    		
    		// Owner CPF/CNPJ only needs non-blank text here, with no digit count, unlike the party
    		// checks above.
    		if (Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().trim().isEmpty()){
    			
    			JOptionPane.showMessageDialog(null,  "Informe o CPF / CNPJ do proprietário do veículo de transporte!");
    			info = false;
    			
    		}
    		
    		if (Interface_CTe.txt_rodoviario_veic_prop_ie.getText().trim().isEmpty()){
    			
    			JOptionPane.showMessageDialog(null,  "Informe a inscrição estadual do proprietário do veículo de transporte!");
    			info = false;
    			
    		}
    		
    		if (Interface_CTe.txt_rodoviario_veic_prop_rntrc.getText().trim().isEmpty()){
    			
    			JOptionPane.showMessageDialog(null,  "Informe o RNTRC do proprietário do veículo de transporte!");
    			info = false;
    			
    		}
    		
    		if (Interface_CTe.txt_rodoviario_veic_prop_nome.getText().trim().isEmpty()){
    			
    			JOptionPane.showMessageDialog(null,  "Informe o nome do proprietário do veículo de transporte!");
    			info = false;
    			
    		}
    		
    		// UF and owner type are combo boxes; each fails only with no selection (index -1).
    		if (Interface_CTe.txt_rodoviario_veic_prop_uf.getSelectedIndex() == -1){
    			
    			JOptionPane.showMessageDialog(null,  "Informe a UF do proprietário do veículo de transporte!");
				info = false;
    			
    		}
    		
    		if (Interface_CTe.txt_rodoviario_veic_prop_tipo.getSelectedIndex() == -1){
    			
    			JOptionPane.showMessageDialog(null,  "Informe o tipo do proprietário do veículo de transporte!");
				info = false;
    			
    		}
    		
    	}
        
        // True only if every stage that ran left info true.
        return info; 
        
    }

}
