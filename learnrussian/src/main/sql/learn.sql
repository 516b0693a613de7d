-- Data of learnrussian: makes src/main/assets/learn.db.
-- Remake (from the module directory):
--   cd src/main/assets && rm -f learn.db && sqlite3 learn.db < ../sql/learn.sql
-- SELECT * reads the columns by position: keep their order.
-- user_version must equal DataBaseHandler.DATABASE_VERSION.

BEGIN TRANSACTION;
CREATE TABLE category(id_cat INTEGER PRIMARY KEY, name_one TEXT, cen TEXT, cfr TEXT, cde TEXT, ces TEXT, cit TEXT, ctur TEXT, crus TEXT, img TEXT);
CREATE TABLE item(_id INTEGER PRIMARY KEY, id_cat INTEGER, name TEXT, en TEXT, fr TEXT, es TEXT, de TEXT, it TEXT, tur TEXT, rus TEXT, fav TEXT);
CREATE TABLE Grammar(_id INTEGER PRIMARY KEY, tag TEXT, message TEXT, url TEXT, id_cat INTEGER);
CREATE TABLE flashcard(_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT);

INSERT INTO category VALUES(1, 'تحيات', 'Greetings', 'Salutations', 'Begrüßungen', 'Saludos', 'Saluti', 'Selamlaşma', 'Приветствия', 'images/cat1.png');
INSERT INTO category VALUES(2, 'أرقام', 'Numbers', 'Nombres', 'Zahlen', 'Números', 'Numeri', 'Sayılar', 'Числа', 'images/cat2.png');
INSERT INTO category VALUES(3, 'ألوان', 'Colors', 'Couleurs', 'Farben', 'Colores', 'Colori', 'Renkler', 'Цвета', 'images/cat3.png');

INSERT INTO item VALUES(1, 1, 'مرحبا', 'Hello', 'Bonjour', 'Hola', 'Hallo', 'Ciao', 'Merhaba', 'Привет', '0');
INSERT INTO item VALUES(2, 1, 'مع السلامة', 'Goodbye', 'Au revoir', 'Adiós', 'Auf Wiedersehen', 'Arrivederci', 'Hoşça kal', 'До свидания', '0');
INSERT INTO item VALUES(3, 1, 'شكرا', 'Thank you', 'Merci', 'Gracias', 'Danke', 'Grazie', 'Teşekkürler', 'Спасибо', '0');
INSERT INTO item VALUES(4, 1, 'من فضلك', 'Please', 'S''il vous plaît', 'Por favor', 'Bitte', 'Per favore', 'Lütfen', 'Пожалуйста', '0');
INSERT INTO item VALUES(5, 2, 'واحد', 'One', 'Un', 'Uno', 'Eins', 'Uno', 'Bir', 'Один', '0');
INSERT INTO item VALUES(6, 2, 'اثنان', 'Two', 'Deux', 'Dos', 'Zwei', 'Due', 'İki', 'Два', '0');
INSERT INTO item VALUES(7, 2, 'ثلاثة', 'Three', 'Trois', 'Tres', 'Drei', 'Tre', 'Üç', 'Три', '0');
INSERT INTO item VALUES(8, 2, 'أربعة', 'Four', 'Quatre', 'Cuatro', 'Vier', 'Quattro', 'Dört', 'Четыре', '0');
INSERT INTO item VALUES(9, 3, 'أحمر', 'Red', 'Rouge', 'Rojo', 'Rot', 'Rosso', 'Kırmızı', 'Красный', '0');
INSERT INTO item VALUES(10, 3, 'أخضر', 'Green', 'Vert', 'Verde', 'Grün', 'Verde', 'Yeşil', 'Зелёный', '0');
INSERT INTO item VALUES(11, 3, 'أزرق', 'Blue', 'Bleu', 'Azul', 'Blau', 'Blu', 'Mavi', 'Синий', '0');
INSERT INTO item VALUES(12, 3, 'أبيض', 'White', 'Blanc', 'Blanco', 'Weiß', 'Bianco', 'Beyaz', 'Белый', '0');

INSERT INTO Grammar VALUES(1, 'настоящее время', 'Present tense', 'file:///android_asset/grammar/present_tense.html', 1);
INSERT INTO Grammar VALUES(2, 'прошедшее время', 'Past tense', 'file:///android_asset/grammar/past_tense.html', 1);
INSERT INTO Grammar VALUES(3, 'спряжение', 'Verb conjugation (говорить)', 'file:///android_asset/grammar/conjugation.html', 2);
INSERT INTO Grammar VALUES(4, 'вид глагола', 'Verb aspect', 'file:///android_asset/grammar/aspect.html', 2);
INSERT INTO Grammar VALUES(5, 'род', 'Gender of nouns', 'file:///android_asset/grammar/gender.html', 3);
INSERT INTO Grammar VALUES(6, 'без артиклей', 'No articles in Russian', 'file:///android_asset/grammar/no_articles.html', 3);
INSERT INTO Grammar VALUES(7, 'личные', 'Personal pronouns', 'file:///android_asset/grammar/personal_pronouns.html', 4);
INSERT INTO Grammar VALUES(8, 'притяжательные', 'Possessive pronouns', 'file:///android_asset/grammar/possessive_pronouns.html', 4);
INSERT INTO Grammar VALUES(9, 'согласование', 'Adjective agreement', 'file:///android_asset/grammar/adjective_agreement.html', 5);
INSERT INTO Grammar VALUES(10, 'сравнение', 'Comparatives', 'file:///android_asset/grammar/comparatives.html', 5);
INSERT INTO Grammar VALUES(11, 'наречия на -о', 'Adverbs ending in -o', 'file:///android_asset/grammar/adverbs_o.html', 6);
INSERT INTO Grammar VALUES(12, 'наречия времени', 'Adverbs of time', 'file:///android_asset/grammar/adverbs_time.html', 6);
INSERT INTO Grammar VALUES(13, 'в, на', 'Prepositions в and на', 'file:///android_asset/grammar/v_na.html', 7);
INSERT INTO Grammar VALUES(14, 'с, без', 'Prepositions с and без', 'file:///android_asset/grammar/s_bez.html', 7);
INSERT INTO Grammar VALUES(15, 'порядок слов', 'Word order', 'file:///android_asset/grammar/word_order.html', 8);
INSERT INTO Grammar VALUES(16, 'вопросы', 'Questions', 'file:///android_asset/grammar/questions.html', 8);

INSERT INTO flashcard VALUES(1, 'Дом', 'House');
INSERT INTO flashcard VALUES(2, 'Вода', 'Water');
INSERT INTO flashcard VALUES(3, 'Книга', 'Book');
INSERT INTO flashcard VALUES(4, 'Кошка', 'Cat');
INSERT INTO flashcard VALUES(5, 'Собака', 'Dog');
INSERT INTO flashcard VALUES(6, 'Солнце', 'Sun');
INSERT INTO flashcard VALUES(7, 'Друг', 'Friend');
INSERT INTO flashcard VALUES(8, 'Хлеб', 'Bread');
COMMIT;

PRAGMA user_version = 5;
